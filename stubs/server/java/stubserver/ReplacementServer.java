/*
 * Part of the replacement for the app's server (a stand-in for tests and the start example, not the
 * real server, which cannot be had). It listens on a free loopback port, answers from Model, and
 * pointApp() points com.teltevex.xunzhitu_stu.utils.ApiUrls at it, as the app itself switches bases,
 * so nothing calls the addresses written in the code. Purchases and staff replies come only from the
 * Java calls below, made by a test; no HTTP endpoint, setting or seed entry grants a textbook.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;

import stubserver.Model.Feedback;
import stubserver.Model.Grant;
import stubserver.Model.Message;
import stubserver.Model.User;
import stubserver.Model.Wrong;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReplacementServer {

    static final String RESOURCE_PATH = "/lmkd/", DOWNLOAD_PATH = "/dl/", PATCH_NAME = "xunzhitu_stu",
            UPDATE_PATH = "/salestool/getUpdatedInfo.ashx",
            CHECK_PATH = "/ptyhzx-uic/rest/v1/users/check/account_passwd_return_loginid";

    final Model model;
    final HttpServer http;
    final ExecutorService pool;
    volatile byte[] patch;

    /** Loads the seed (/stubserver/seed.json on the class path) and starts listening on 127.0.0.1, a free port. */
    public ReplacementServer() {
        InputStream seed = ReplacementServer.class.getResourceAsStream("/stubserver/seed.json");
        if (seed == null) {
            throw new IllegalStateException("/stubserver/seed.json is not on the class path");
        }
        model = new Model(seed);
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/", new Handler(this));
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
    }

    /** Same as new ReplacementServer(). */
    public static ReplacementServer start() {
        return new ReplacementServer();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Points every address of the app at this server and rewrites the endpoints, as the app does. */
    public void pointApp() {
        ApiUrls.baseUrl = baseUrl();
        ApiUrls.lmkdWebUrl = baseUrl() + "/lmkd-web";
        ApiUrls.resourceUrl = baseUrl() + RESOURCE_PATH;
        ApiUrls.downloadUrl = baseUrl() + DOWNLOAD_PATH;
        ApiUrls.updatedInfoUrl = baseUrl() + UPDATE_PATH;
        ApiUrls.accountPasswdCheckUrl = baseUrl() + CHECK_PATH;
        ApiUrls.setBaseUrl(ApiUrls.baseUrl);
    }

    /** Grants a textbook to a user for a year. */
    public void grantTextbook(String userId, String textBookId) {
        grantTextbook(userId, textBookId, new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
    }

    /** Grants a textbook until expiresAt (a past date makes an expired purchase). */
    public void grantTextbook(String userId, String textBookId, Date expiresAt) {
        synchronized (model) {
            if (model.user(userId) == null || !model.bookById.containsKey(textBookId)) {
                throw new IllegalArgumentException("no user " + userId + " or textbook " + textBookId);
            }
            Grant g = new Grant();
            g.userId = userId;
            g.bookId = textBookId;
            g.expires = expiresAt.getTime();
            model.grants.add(g);
        }
    }

    /** A staff reply to a feedback thread; the user sees it as unread until the thread is viewed. */
    public void replyToFeedback(String feedbackId, String text) {
        synchronized (model) {
            Feedback f = model.feedback(feedbackId);
            if (f == null) {
                throw new IllegalArgumentException("no feedback " + feedbackId);
            }
            Message msg = new Message();
            msg.id = model.nextId();
            msg.text = text;
            msg.staff = true;
            msg.at = System.currentTimeMillis();
            f.messages.add(msg);
            f.unread = true;
        }
    }

    /**
     * Offers an upgrade patch (null withdraws it): the update check then answers its URL, which is
     * returned here. The app inserts its channel suffix before ".patch"; every such name is served.
     */
    public String offerPatch(byte[] patch) {
        this.patch = patch;
        return patchUrl();
    }

    String patchUrl() {
        return baseUrl() + DOWNLOAD_PATH + PATCH_NAME + ".patch";
    }

    /** The stored user with this login name, or null. */
    public User findUser(String loginName) {
        synchronized (model) {
            return model.userBy("loginName", loginName);
        }
    }

    /** The user's wrong-question book, newest first. */
    public List<Wrong> wrongQuestions(String userId) {
        synchronized (model) {
            List<Wrong> list = new ArrayList<Wrong>();
            for (Wrong w : model.wrongs) {
                if (w.userId.equals(userId)) {
                    list.add(0, w);
                }
            }
            return list;
        }
    }

    /** The seconds the user has watched the knowledge point's video, all plays together. */
    public int watchedSeconds(String userId, String kpCode) {
        synchronized (model) {
            int seconds = 0;
            for (Model.Play play : model.plays) {
                if (play.userId.equals(userId) && play.kpCode.equals(kpCode)) {
                    seconds += play.seconds;
                }
            }
            return seconds;
        }
    }

    /** The user's feedback threads, oldest first. */
    public List<Feedback> feedbacks(String userId) {
        synchronized (model) {
            List<Feedback> list = new ArrayList<Feedback>();
            for (Feedback f : model.feedbacks) {
                if (f.userId.equals(userId)) {
                    list.add(f);
                }
            }
            return list;
        }
    }
}
