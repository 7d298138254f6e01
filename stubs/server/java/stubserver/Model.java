/*
 * Part of the replacement for the app's server (a stand-in for tests and the start example, not the
 * real server). The in-memory data: the catalogue and accounts loaded from the seed file
 * /stubserver/seed.json, and everything the app sends (users, login days, answers, wrong questions,
 * video plays, feedback threads, uploaded images). Nothing here grants a textbook: only
 * ReplacementServer.grantTextbook, called by a test, does.
 */
package stubserver;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class Model {

    // ---- catalogue and accounts, as written in the seed (Gson maps its keys to these fields) ----

    public static class Textbook {
        public String id, grade, subject, version, volume, volumeName, cover;
        public List<Chapter> chapters = new ArrayList<Chapter>();
        public List<Module> modules = new ArrayList<Module>();
    }

    /** A chapter (its sections in sections) or a section (its knowledge points in kps). */
    public static class Chapter {
        public String id, name;
        public List<Chapter> sections = new ArrayList<Chapter>();
        public List<Kp> kps = new ArrayList<Kp>();
        transient Textbook book;
    }

    public static class Kp {
        public String code, name, description, img;
        public Video video;
        public Task task;
        public List<Question> questions = new ArrayList<Question>();
        transient Textbook book;
        transient Chapter chapter, section;
        transient Module module;
    }

    public static class Video {
        public String id, path;
        public int duration;
    }

    public static class Task {
        public String learnMethodSuggest, forecastContentTitle;
        public List<String> LearnTasksContent, forecastContent;
    }

    /** A practice question; its id is "<kp code>-<n>", its type "1" (single choice) unless the seed says otherwise. */
    public static class Question {
        public String id, type, stem, answer, analysis;
        public List<String> options;
        transient Kp kp;
    }

    /** A knowledge-map module; relations are pairs of 1-based positions in kps. */
    public static class Module {
        public String code, name, img;
        public List<String> kps;
        public List<int[]> relations = new ArrayList<int[]>();
        transient Textbook book;
    }

    public static class User {
        public String userId, loginName, password, phone, realName, icon, gradeId, externalId, qqOpenId;
        public int sex;
    }

    /** An account of the unified sign-in service behind ApiUrls.accountPasswdCheckUrl. */
    public static class Unified {
        public String account, password, id, usertype, name;
    }

    static class Seed {
        Map<String, String> grades, subjects, versions;
        List<Textbook> textbooks;
        List<User> users;
        List<Unified> unifiedAccounts;
    }

    // ---- what the app sends ----

    static class Grant {
        String userId, bookId;
        long expires;
    }

    public static class Answer {
        public String userId, bookId, code, questionId, answer;
        public boolean right, firstRight;
        public int seconds;
        public long at;
        transient Question question;
    }

    static class Session {
        String userId, code;
        int energy;
        long at;
    }

    static class Play {
        String userId, kpCode, videoId;
        int seconds;
        long at;
    }

    public static class Wrong {
        public String userId, questionId, bookId, answer;
        public long at;
    }

    public static class Feedback {
        public String id, userId, text, images = "";
        public long at;
        public boolean unread;
        public List<Message> messages = new ArrayList<Message>();
    }

    public static class Message {
        public String id, text, images = "";
        public boolean staff;
        public long at;
    }

    /** The avatar of each user the server creates, served under userHeadImage/ like the seed users' avatars. */
    static final String DEFAULT_ICON = "default.png";

    final Map<String, String> grades, subjects, versions;
    final List<Textbook> books;
    final List<User> users;
    final List<Unified> unified;
    final Map<String, Textbook> bookById = new HashMap<String, Textbook>();
    final Map<String, Chapter> chapterById = new HashMap<String, Chapter>();
    final Map<String, Kp> kpByCode = new LinkedHashMap<String, Kp>();
    final Map<String, Question> questionById = new HashMap<String, Question>();
    final Map<String, Module> moduleByCode = new HashMap<String, Module>();

    final List<Grant> grants = new ArrayList<Grant>();
    final List<Answer> answers = new ArrayList<Answer>();
    final List<Session> sessions = new ArrayList<Session>();
    final List<Play> plays = new ArrayList<Play>();
    final List<Wrong> wrongs = new ArrayList<Wrong>();
    final List<Feedback> feedbacks = new ArrayList<Feedback>();
    final Map<String, Integer> mastery = new HashMap<String, Integer>();
    final Map<String, Set<String>> loginDays = new HashMap<String, Set<String>>();
    /** Files served under ApiUrls.resourceUrl; a null value is a seed-named file served as a placeholder. */
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    int seq = 20000;

    Model(InputStream seedJson) {
        Seed seed = new Gson().fromJson(new InputStreamReader(seedJson, Handler.UTF8), Seed.class);
        grades = seed.grades;
        subjects = seed.subjects;
        versions = seed.versions;
        books = seed.textbooks;
        users = seed.users;
        unified = seed.unifiedAccounts;
        for (Textbook b : books) {
            bookById.put(b.id, b);
            files.put("textbookImage/" + b.cover, null);
            for (Chapter c : b.chapters) {
                index(c, b, null);
            }
            for (Module m : b.modules) {
                m.book = b;
                moduleByCode.put(m.code, m);
                files.put(m.img, null);
                for (String code : m.kps) {
                    kpByCode.get(code).module = m;
                }
            }
        }
        files.put("userHeadImage/" + DEFAULT_ICON, null);
        for (User u : users) {
            if (u.icon != null && u.icon.length() > 0) {
                files.put("userHeadImage/" + u.icon, null);
            }
        }
    }

    private void index(Chapter c, Textbook b, Chapter parent) {
        c.book = b;
        chapterById.put(c.id, c);
        for (Chapter s : c.sections) {
            index(s, b, c);
        }
        for (Kp k : c.kps) {
            k.book = b;
            k.chapter = parent == null ? c : parent;
            k.section = parent == null ? null : c;
            kpByCode.put(k.code, k);
            files.put(k.img, null);
            if (k.video != null) {
                files.put("knowledgePoints/" + k.video.path, null);
            }
            int n = 0;
            for (Question q : k.questions) {
                q.kp = k;
                q.id = k.code + "-" + (++n);
                if (q.type == null) {
                    q.type = "1";
                }
                questionById.put(q.id, q);
            }
        }
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    // ---- look-ups ----

    User user(String userId) {
        for (User u : users) {
            if (u.userId.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    User userBy(String field, String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        for (User u : users) {
            String v = "loginName".equals(field) ? u.loginName : "phone".equals(field) ? u.phone
                    : "externalId".equals(field) ? u.externalId : u.qqOpenId;
            if (value.equals(v)) {
                return u;
            }
        }
        return null;
    }

    /** The knowledge points a code stands for: a knowledge point itself, or all those under a chapter or section. */
    List<Kp> kpsUnder(String code) {
        List<Kp> list = new ArrayList<Kp>();
        Kp kp = kpByCode.get(code);
        if (kp != null) {
            list.add(kp);
        } else if (code != null && chapterById.containsKey(code)) {
            collect(chapterById.get(code), list);
        }
        return list;
    }

    private void collect(Chapter c, List<Kp> list) {
        for (Chapter s : c.sections) {
            collect(s, list);
        }
        list.addAll(c.kps);
    }

    Textbook bookOf(String code) {
        if (kpByCode.containsKey(code)) {
            return kpByCode.get(code).book;
        }
        if (code != null && chapterById.containsKey(code)) {
            return chapterById.get(code).book;
        }
        return bookById.get(code);
    }

    String nameOf(String code) {
        return kpByCode.containsKey(code) ? kpByCode.get(code).name
                : chapterById.containsKey(code) ? chapterById.get(code).name : "";
    }

    List<Question> questionsUnder(String code) {
        List<Question> list = new ArrayList<Question>();
        for (Kp k : kpsUnder(code)) {
            list.addAll(k.questions);
        }
        return list;
    }

    boolean hasVideo(String code) {
        for (Kp k : kpsUnder(code)) {
            if (k.video != null) {
                return true;
            }
        }
        return false;
    }

    // ---- purchases ----

    /** The latest grant of a textbook to a user (expired or not), or null if it was never granted. */
    Grant grant(String userId, String bookId) {
        Grant found = null;
        for (Grant g : grants) {
            if (g.userId.equals(userId) && g.bookId.equals(bookId) && (found == null || g.expires > found.expires)) {
                found = g;
            }
        }
        return found;
    }

    /** True when the user holds the textbook and it has not expired. */
    boolean owns(String userId, Textbook book) {
        Grant g = book == null ? null : grant(userId, book.id);
        return g != null && g.expires > System.currentTimeMillis();
    }

    List<Textbook> ownedBooks(String userId, boolean validOnly) {
        List<Textbook> list = new ArrayList<Textbook>();
        for (Textbook b : books) {
            if (validOnly ? owns(userId, b) : grant(userId, b.id) != null) {
                list.add(b);
            }
        }
        return list;
    }

    // ---- study records ----

    int mastery(String userId, String code) {
        Integer degree = mastery.get(userId + "|" + code);
        return degree == null ? 0 : degree;
    }

    /** The user's knowledge points studied (answered or watched), most recent first, each once. */
    List<Kp> recentKps(String userId) {
        List<Object[]> events = new ArrayList<Object[]>();
        for (Answer a : answers) {
            if (a.userId.equals(userId)) {
                events.add(new Object[] {a.at, a.question.kp});
            }
        }
        for (Play p : plays) {
            if (p.userId.equals(userId) && kpByCode.containsKey(p.kpCode)) {
                events.add(new Object[] {p.at, kpByCode.get(p.kpCode)});
            }
        }
        // newest first; on equal times the later record wins
        List<Kp> list = new ArrayList<Kp>();
        boolean[] used = new boolean[events.size()];
        for (int n = 0; n < events.size(); n++) {
            int best = -1;
            for (int i = 0; i < events.size(); i++) {
                if (!used[i] && (best < 0 || (Long) events.get(i)[0] >= (Long) events.get(best)[0])) {
                    best = i;
                }
            }
            used[best] = true;
            Kp kp = (Kp) events.get(best)[1];
            if (!list.contains(kp)) {
                list.add(kp);
            }
        }
        return list;
    }

    void login(String userId) {
        Set<String> days = loginDays.get(userId);
        if (days == null) {
            days = new TreeSet<String>();
            loginDays.put(userId, days);
        }
        days.add(day(System.currentTimeMillis()));
    }

    static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    Feedback feedback(String id) {
        for (Feedback f : feedbacks) {
            if (f.id.equals(id)) {
                return f;
            }
        }
        return null;
    }
}
