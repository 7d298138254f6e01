/*
 * Part of the replacement for the app's server (a stand-in for tests and the start example, not the
 * real server). Answers every request: the /app/... endpoints under both prefixes the app switches
 * between ("" and "/lmkd-web"), the unified account check, the update check, the patch download and
 * the static files under ApiUrls.resourceUrl. Requests are form posts (UTF-8); parameters are read
 * under the names the app sends, the empty name included. Every endpoint answers HTTP 200 with the
 * envelope {"code","resultCode","resultMessage","data"}; code 1 = success, 0 = refused.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import stubserver.Model.Answer;
import stubserver.Model.Chapter;
import stubserver.Model.Feedback;
import stubserver.Model.Grant;
import stubserver.Model.Kp;
import stubserver.Model.Message;
import stubserver.Model.Module;
import stubserver.Model.Play;
import stubserver.Model.Question;
import stubserver.Model.Session;
import stubserver.Model.Textbook;
import stubserver.Model.Unified;
import stubserver.Model.User;
import stubserver.Model.Wrong;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Sends each request down one of three paths. Resource paths get a file, download paths get the
 * patch, and all other paths get a JSON answer. For a JSON answer, body parameters overwrite query
 * parameters of the same name, because they are added last. Every read or change of the model
 * happens while holding its lock, so concurrent exchanges see it whole. A null answer, which
 * covers any /app/ name outside the lists in answer, gives 404. A RuntimeException gives 500 with
 * the exception's text. A HEAD request gets the status and headers but no body.
 */
class Handler implements HttpHandler {

    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String[] DEGREES = {"未开始", "入门", "了解", "掌握"};
    static final int GROUP_POINTS = 10, EXERCISE_POINTS = 2, PAGE = 10, HISTORY_PAGE = 5;

    final ReplacementServer server;
    final Model m;

    Handler(ReplacementServer server) {
        this.server = server;
        this.m = server.model;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith(ReplacementServer.RESOURCE_PATH)) {
                String name = decode(path.substring(ReplacementServer.RESOURCE_PATH.length()));
                byte[] file;
                synchronized (m) {
                    file = m.files.containsKey(name) ? Files.content(m.files, name) : null;
                }
                sendFile(ex, file, Files.type(name, file));
            } else if (path.startsWith(ReplacementServer.DOWNLOAD_PATH)) {
                byte[] patch = server.patch;
                boolean isPatch = path.startsWith(ReplacementServer.DOWNLOAD_PATH + ReplacementServer.PATCH_NAME)
                        && path.endsWith(".patch");
                sendFile(ex, isPatch ? patch : null, "application/octet-stream");
            } else {
                Map<String, String> p = params(ex.getRequestURI().getRawQuery());
                p.putAll(params(new String(body, UTF8)));
                Object answer;
                synchronized (m) {
                    answer = answer(path, p);
                }
                if (answer == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(UTF8));
                } else {
                    send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(UTF8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    Object answer(String path, Map<String, String> p) {
        if (path.equals(ReplacementServer.CHECK_PATH)) {
            return accountCheck(p);
        }
        if (path.equals(ReplacementServer.UPDATE_PATH)) {
            return map("patchUri", server.patch == null ? "" : server.patchUrl());
        }
        if (path.startsWith("/lmkd-web/")) {
            path = path.substring("/lmkd-web".length());
        }
        if (!path.startsWith("/app/")) {
            return null;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        // endpoints that need no user
        if (name.equals("appLogin")) return appLogin(p);
        if (name.equals("yunLogin")) return yunLogin(p);
        if (name.equals("appThirdPartyLogin")) return qqLogin(p);
        if (name.equals("verifyPhoneNumber")) return verifyPhone(p);
        if (name.equals("userRegister")) return register(p);
        if (name.equals("modifyPassword")) return modifyPassword(p);
        if (name.equals("findTaskList")) return taskList(p);
        if (name.equals("getFeedBackDetails")) return feedbackDetails(p);
        if (name.equals("uploadImg")) return uploadFeedbackImage(p);
        String[] known = {"appThirdPartyRegister", "getUserLatestStudyKPointTextBookInfoRest", "modifyUserInfor",
            "uploadImage", "getResource", "getMapTextBookModuleMasterInfo", "getModuleContainKPointsRelationInfo",
            "findCourseChapterInfoList", "getknowledgeSearch", "getUserOwnTextBooksInfo", "getVideoInfo",
            "addVideoPlayInfo", "findPracticeQuestion", "uploadAnswer", "getVideoAndRelationKPoints", "getReport",
            "getContinuousLoginDays", "getPartStatisticalData", "getAllStatisticalData",
            "findSubjectConditionForFilter", "findLearnHistoryDesc", "findAllCourseLearnInfoList", "getAllSubjectsKP",
            "findKnowledgePointsMasterInfo", "getFeedBack", "addFeedBack", "getNewFeedBackFlag",
            "getErrorSubjectList", "getErrorExerciseList", "deleteErrorExercise", "saveUserLog",
            // asked only by the screens of other versions
            "changeGrade", "getUserInfo", "getLoginHistory"};
        if (!Arrays.asList(known).contains(name)) {
            return null;
        }
        User u = m.user(p.get("userId"));
        if (u == null) {
            return fail("用户不存在");
        }
        if (name.equals("appThirdPartyRegister")) return setGrade(u, p);
        if (name.equals("getUserLatestStudyKPointTextBookInfoRest")) return latestStudy(u, p);
        if (name.equals("modifyUserInfor")) return modifyUser(u, p);
        if (name.equals("uploadImage")) return uploadAvatar(u, p);
        if (name.equals("getResource")) return resources(u);
        if (name.equals("getMapTextBookModuleMasterInfo")) return modules(u, p);
        if (name.equals("getModuleContainKPointsRelationInfo")) return moduleDetail(u, p);
        if (name.equals("findCourseChapterInfoList")) return chapters(u, p);
        if (name.equals("getknowledgeSearch")) return search(u, p);
        if (name.equals("getUserOwnTextBooksInfo")) return ownTextbooks(u, p);
        if (name.equals("getVideoInfo")) return videos(u, p);
        if (name.equals("addVideoPlayInfo")) return addPlay(u, p);
        if (name.equals("findPracticeQuestion")) return practice(u, p);
        if (name.equals("uploadAnswer")) return uploadAnswer(u, p);
        if (name.equals("getVideoAndRelationKPoints")) return relatedKps(u, p);
        if (name.equals("getReport")) return report(u);
        if (name.equals("getContinuousLoginDays")) return loginDays(u);
        if (name.equals("getPartStatisticalData")) return partStatistics(u, p);
        if (name.equals("getAllStatisticalData")) return allStatistics(u);
        if (name.equals("findSubjectConditionForFilter")) return subjectFilter(u);
        if (name.equals("findLearnHistoryDesc")) return history(u, p);
        if (name.equals("findAllCourseLearnInfoList")) return courses(u, m.ownedBooks(u.userId, true));
        if (name.equals("getAllSubjectsKP")) return courses(u, m.ownedBooks(u.userId, false));
        if (name.equals("findKnowledgePointsMasterInfo")) return kpMastery(u, p);
        if (name.equals("getFeedBack")) return feedbackList(u);
        if (name.equals("addFeedBack")) return addFeedback(u, p);
        if (name.equals("getNewFeedBackFlag")) return newReplyFlag(u);
        if (name.equals("getErrorSubjectList")) return wrongSubjects(u);
        if (name.equals("getErrorExerciseList")) return wrongList(u, p);
        if (name.equals("deleteErrorExercise")) return deleteWrong(u, p);
        if (name.equals("getUserInfo")) return ok(userJson(u, u.icon));
        if (name.equals("getLoginHistory")) return loginHistory(u);
        if (name.equals("changeGrade")) {
            p.put("gradeId", p.get("grade"));
            return setGrade(u, p);
        }
        m.login(u.userId); // saveUserLog
        return ok(null);
    }

    // ---------------- accounts ----------------

    /** The unified sign-in service's check: a flat object, not the envelope. */
    Object accountCheck(Map<String, String> p) {
        for (Unified a : m.unified) {
            if (a.account.equals(p.get("account"))) {
                if (!a.password.equals(p.get("password"))) {
                    break;
                }
                return map("result", "1", "msg", "", "id", a.id, "usertype", a.usertype, "username", a.account,
                        "realnickname", a.name, "nickname", a.name, "sex", "", "loginid", Integer.parseInt(a.id),
                        "zhlb", "", "yhtx", "");
            }
        }
        return map("result", "0", "msg", "账号或密码错误");
    }

    Object userJson(User u, String icon) {
        List<Kp> recent = m.recentKps(u.userId);
        Kp last = recent.isEmpty() ? null : recent.get(0);
        return list(map("userId", u.userId, "userName", u.loginName, "realName", u.realName, "icon", icon,
                "sex", u.sex, "gradeId", u.gradeId,
                "parentKnowledgePointCode", last != null && last.module != null ? last.module.code : "",
                "textbookId", last != null ? last.book.id : ""));
    }

    Object appLogin(Map<String, String> p) {
        User u = m.userBy("loginName", p.get("userName"));
        if (u == null) {
            return fail("账号不存在");
        }
        if (empty(u.password) || !u.password.equals(p.get("password"))) {
            return fail("密码错误");
        }
        m.login(u.userId);
        return ok(userJson(u, u.icon));
    }

    Object yunLogin(Map<String, String> p) {
        User u = m.userBy("externalId", p.get("externalUserId"));
        if (u == null) {
            return fail("账号不存在");
        }
        m.login(u.userId);
        // the app prefixes this icon with ApiUrls.baseUrl, not resourceUrl
        return ok(userJson(u, ReplacementServer.RESOURCE_PATH + "userHeadImage/" + u.icon));
    }

    /** QQ sign-in: the first sign-in with an openId creates the user (the default avatar, no grade or name yet). */
    Object qqLogin(Map<String, String> p) {
        String openId = p.get("openId");
        if (empty(openId)) {
            return fail("登录失败");
        }
        User u = m.userBy("qqOpenId", openId);
        if (u == null) {
            u = new User();
            u.userId = m.nextId();
            u.loginName = "qq" + u.userId;
            u.gradeId = "";
            u.icon = Model.DEFAULT_ICON;
            u.qqOpenId = openId;
            m.users.add(u);
        }
        m.login(u.userId);
        return ok(userJson(u, u.icon));
    }

    Object setGrade(User u, Map<String, String> p) {
        if (!m.grades.containsKey(p.get("gradeId"))) {
            return fail("年级不存在");
        }
        u.gradeId = p.get("gradeId");
        return ok(null);
    }

    /** checkType "1" (registration): the phone must be unused; "2" (password reset): it must be registered. */
    Object verifyPhone(Map<String, String> p) {
        String phone = p.get("phoneNumber");
        if (empty(phone)) {
            return fail("请输入手机号");
        }
        boolean used = m.userBy("phone", phone) != null;
        if ("1".equals(p.get("checkType"))) {
            return used ? fail("该手机号已注册") : ok(null);
        }
        if ("2".equals(p.get("checkType"))) {
            return used ? ok(null) : fail("该手机号未注册");
        }
        return fail("校验类型错误");
    }

    Object register(Map<String, String> p) {
        String name = p.get("loginName"), password = p.get("userPassword"), phone = p.get("phoneNumber");
        if (empty(name) || empty(password) || empty(phone)) {
            return fail("注册信息不完整");
        }
        if (m.userBy("loginName", name) != null) {
            return fail("用户名已存在");
        }
        if (m.userBy("phone", phone) != null) {
            return fail("该手机号已注册");
        }
        User u = new User();
        u.userId = m.nextId();
        u.loginName = name;
        u.password = password;
        u.phone = phone;
        u.realName = name;
        u.icon = Model.DEFAULT_ICON;
        u.gradeId = m.grades.containsKey(p.get("grade")) ? p.get("grade") : "";
        m.users.add(u);
        return ok(userJson(u, u.icon));
    }

    Object modifyPassword(Map<String, String> p) {
        User u = m.userBy("phone", p.get("phoneNumber"));
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (empty(p.get("newPwd"))) {
            return fail("请输入新密码");
        }
        u.password = p.get("newPwd");
        // the app reads data with getString and parses it again: a JSON-encoded object
        return ok(GSON.toJson(map("loginName", u.loginName)));
    }

    /** A partial update: userSex, userName (the display name) or userPassword. */
    Object modifyUser(User u, Map<String, String> p) {
        if (p.containsKey("userSex")) {
            if (!"0".equals(p.get("userSex")) && !"1".equals(p.get("userSex"))) {
                return fail("性别错误");
            }
            u.sex = Integer.parseInt(p.get("userSex"));
        } else if (!empty(p.get("userName"))) {
            u.realName = p.get("userName");
        } else if (!empty(p.get("userPassword"))) {
            u.password = p.get("userPassword");
        } else {
            return fail("没有要修改的信息");
        }
        return ok(null);
    }

    Object uploadAvatar(User u, Map<String, String> p) {
        String name = Files.store(m, "userHeadImage/", u.userId + "_", p.get("file"));
        if (name == null) {
            return fail("上传失败");
        }
        u.icon = name;
        return ok(u.icon);
    }

    // ---------------- textbooks, map and tree ----------------

    Map<String, Object> bookJson(Textbook b) {
        return map("textBookId", b.id, "gradeId", b.grade, "gradeName", m.grades.get(b.grade), "subjectId", b.subject,
                "subjectName", m.subjects.get(b.subject), "versionId", b.version,
                "versionName", m.versions.get(b.version), "volume", b.volume, "volumeName", b.volumeName,
                "subjectUrl", b.cover);
    }

    String indate(User u, Textbook b) {
        Grant g = m.grant(u.userId, b.id);
        return Model.day(g.expires) + (g.expires > System.currentTimeMillis() ? "" : " 已过期");
    }

    Object resources(User u) {
        List<Object> rows = new ArrayList<Object>();
        for (Textbook b : m.ownedBooks(u.userId, true)) {
            Map<String, Object> row = bookJson(b);
            row.put("subjectIndate", indate(u, b));
            rows.add(row);
        }
        return ok(rows);
    }

    /** The module of the user's latest study in an owned textbook (of the given textbook or grade/subject/version, if sent); [] if none. */
    Object latestStudy(User u, Map<String, String> p) {
        List<Object> list = new ArrayList<Object>();
        for (Kp k : m.recentKps(u.userId)) {
            Textbook b = k.book;
            if (k.module != null && m.owns(u.userId, b) && matches(b, p)) {
                list.add(map("defaultFlag", true, "grade", b.grade, "gradeName", m.grades.get(b.grade),
                        "subject", b.subject, "subjectName", m.subjects.get(b.subject), "version", b.version,
                        "versionName", m.versions.get(b.version), "volume", b.volume, "volumeName", b.volumeName,
                        "textBookId", b.id, "knowledgePointCode", k.code, "knowledgePointModuleCode", k.module.code));
                break;
            }
        }
        return ok(list);
    }

    boolean matches(Textbook b, Map<String, String> p) {
        return (empty(p.get("textbookId")) || b.id.equals(p.get("textbookId")))
                && (empty(p.get("gradeId")) || b.grade.equals(p.get("gradeId")))
                && (empty(p.get("subjectId")) || b.subject.equals(p.get("subjectId")))
                && (empty(p.get("versionId")) || b.version.equals(p.get("versionId")));
    }

    Object modules(User u, Map<String, String> p) {
        List<Object> list = new ArrayList<Object>();
        int videos = 0, questions = 0;
        for (Textbook b : m.ownedBooks(u.userId, true)) {
            if (!matches(b, p)) {
                continue;
            }
            for (Module mod : b.modules) {
                list.add(map("knowledgePointCode", mod.code, "knowledgePointName", mod.name,
                        "knowledgePointImgPath", mod.img, "masteryDegree", moduleDegree(u, mod), "textBookId", b.id));
            }
            for (Chapter c : b.chapters) {
                for (Kp k : m.kpsUnder(c.id)) {
                    videos += k.video == null ? 0 : 1;
                    questions += k.questions.size();
                }
            }
        }
        return ok(map("energyPoints", String.valueOf(energy(u.userId)), "videoTotal", String.valueOf(videos),
                "questionsTotal", String.valueOf(questions), "moduleData", list));
    }

    /** A module's stars: the average mastery of its knowledge points, rounded down. */
    int moduleDegree(User u, Module mod) {
        int sum = 0;
        for (String code : mod.kps) {
            sum += m.mastery(u.userId, code);
        }
        return sum / mod.kps.size();
    }

    /** Positions (1-based, in the module's list) of the knowledge points related to the one at position. */
    List<Integer> related(Module mod, int position) {
        List<Integer> list = new ArrayList<Integer>();
        for (int[] pair : mod.relations) {
            if (pair[0] == position) {
                list.add(pair[1]);
            } else if (pair[1] == position) {
                list.add(pair[0]);
            }
        }
        return list;
    }

    /** data[0] is the module itself, data[1..] its knowledge points. */
    Object moduleDetail(User u, Map<String, String> p) {
        Module mod = m.moduleByCode.get(p.get("knowledgePointCode"));
        if (mod == null) {
            return fail("模块不存在");
        }
        boolean auth = m.owns(u.userId, mod.book);
        String current = null;
        for (Kp k : m.recentKps(u.userId)) {
            if (k.module == mod) {
                current = k.code;
                break;
            }
        }
        // the key point: the last one studied, else the module's first
        int blue = current == null ? 1 : mod.kps.indexOf(current) + 1;
        List<Object> list = new ArrayList<Object>();
        Map<String, Object> head = detail(u, mod.code, mod.name, "", mod.img, null, null, mod, false);
        head.put("masteryDegree", moduleDegree(u, mod));
        list.add(head);
        for (int i = 0; i < mod.kps.size(); i++) {
            Kp k = m.kpByCode.get(mod.kps.get(i));
            Map<String, Object> d = detail(u, k.code, k.name, k.description, k.img, k.chapter, k.section, mod, auth);
            d.put("commonRelation", related(mod, i + 1));
            d.put("isAnmiBlue", blue == i + 1);
            d.put("isAnmiGreen", related(mod, blue).contains(i + 1));
            d.put("isEnough5Questions", k.questions.size() >= 5);
            d.put("hasVideoFile", k.video != null);
            list.add(d);
        }
        return ok(list);
    }

    Map<String, Object> detail(User u, String code, String name, String description, String img, Chapter parent,
            Chapter child, Module mod, boolean auth) {
        Map<String, Object> d = map("knowledgePointCode", code, "knowledgePointName", name,
                "knowledgePointDescription", description, "knowledgePointImgPath", img,
                "parentKnowledgePointCode", mod.code, "chidrenKnowledgePointCode", "", "textBookId", mod.book.id,
                "masteryDegree", m.mastery(u.userId, code), "commonRelation", new ArrayList<Integer>(),
                "isAnmiBlue", false, "isAnmiGreen", false, "isAuthorityExercise", auth,
                "isEnough5Questions", false, "hasVideoFile", false);
        chapterLink(d, "chapterParent", "isChapterParentExercise", parent, auth);
        chapterLink(d, "chapterChidren", "isChapterChidrenExercise", child, auth);
        return d;
    }

    void chapterLink(Map<String, Object> d, String prefix, String exerciseKey, Chapter c, boolean auth) {
        d.put(prefix + "Code", c == null ? "" : c.id);
        d.put(prefix + "Name", c == null ? "" : c.name);
        d.put(prefix + "HasVideoFile", c != null && m.hasVideo(c.id));
        d.put(prefix + "Is5Questions", c != null && m.questionsUnder(c.id).size() >= 5);
        d.put(exerciseKey, c != null && auth);
    }

    /** The textbook tab: chapters (pid "0"), sections and knowledge points (leaves); flags are 0/1. */
    Object chapters(User u, Map<String, String> p) {
        Textbook b = m.bookById.get(p.get("textbookId"));
        if (b == null) {
            return fail("课本不存在");
        }
        int needBuy = m.owns(u.userId, b) ? 0 : 1;
        List<Object> nodes = new ArrayList<Object>();
        for (Chapter c : b.chapters) {
            addNodes(nodes, c, "0", needBuy);
        }
        List<Object> volumes = new ArrayList<Object>();
        for (Textbook v : m.books) {
            if (v.grade.equals(b.grade) && v.subject.equals(b.subject) && v.version.equals(b.version)) {
                volumes.add(map("id", v.id, "volumeName", v.volumeName));
            }
        }
        return ok(map("nodeList", nodes, "textbookVolumeList", volumes));
    }

    void addNodes(List<Object> nodes, Chapter c, String pid, int needBuy) {
        nodes.add(map("id", c.id, "pid", pid, "name", c.name, "hasVedio", m.hasVideo(c.id) ? 1 : 0,
                "hasQuestions", m.questionsUnder(c.id).isEmpty() ? 0 : 1, "needBuy", needBuy));
        for (Chapter s : c.sections) {
            addNodes(nodes, s, c.id, needBuy);
        }
        for (Kp k : c.kps) {
            nodes.add(map("id", k.code, "pid", c.id, "name", k.name, "hasVedio", k.video == null ? 0 : 1,
                    "hasQuestions", k.questions.isEmpty() ? 0 : 1, "needBuy", needBuy));
        }
    }

    /** Knowledge points of the given volumes (searchTextbookId "a,b" or "a,") whose name holds the keyword. */
    Object search(User u, Map<String, String> p) {
        String content = p.containsKey("content") ? p.get("content").trim() : "";
        List<String> ids = new ArrayList<String>();
        for (String id : String.valueOf(p.get("searchTextbookId")).split(",")) {
            ids.add(id.trim());
        }
        List<Object> list = new ArrayList<Object>();
        for (Kp k : m.kpByCode.values()) {
            if (ids.contains(k.book.id) && k.name.toLowerCase().contains(content.toLowerCase())) {
                list.add(map("kPointCode", k.code, "kPointName", k.name, "textBookId", k.book.id,
                        "hasVideoFile", k.video != null, "isAuthorityExercise", m.owns(u.userId, k.book),
                        "isEnough5Questions", k.questions.size() >= 5));
            }
        }
        return ok(list);
    }

    /** Mine → my courses: every textbook granted to the user (expired ones too), startNumber is a page number. */
    Object ownTextbooks(User u, Map<String, String> p) {
        List<Textbook> books = m.ownedBooks(u.userId, false);
        int page = Math.max(1, toInt(p.get("startNumber"), 1));
        List<Object> list = new ArrayList<Object>();
        for (int i = (page - 1) * PAGE; i < books.size() && i < page * PAGE; i++) {
            Textbook b = books.get(i);
            list.add(map("gradeName", m.grades.get(b.grade), "subjectName", m.subjects.get(b.subject),
                    "versionName", m.versions.get(b.version), "subjectIndate", indate(u, b), "subjectUrl", b.cover));
        }
        return ok(list);
    }

    // ---------------- videos and practice ----------------

    Object noAccess(Textbook b) {
        return fail(b == null ? "知识点不存在" : "您还没有购买该课程或课程已过期");
    }

    Object kpJson(User u, Kp k) {
        return map("kpCode", k.code, "kpName", k.name, "textbookId", k.book.id,
                "isHaveVideo", String.valueOf(k.video != null), "isHaveExercise", String.valueOf(!k.questions.isEmpty()),
                "isLate", m.owns(u.userId, k.book) ? 1 : 0);
    }

    /** The playlist holding the requested point: its module ("map") or its chapter ("subject"). */
    Object videos(User u, Map<String, String> p) {
        String code = p.get("kpCode");
        Textbook b = m.bookOf(code);
        if (b == null || !m.owns(u.userId, b)) {
            return noAccess(b);
        }
        List<Kp> kps = m.kpsUnder(code);
        Kp kp = m.kpByCode.get(code);
        if (kp != null && "map".equals(p.get("resourcePattern")) && kp.module != null) {
            kps = new ArrayList<Kp>();
            for (String c : kp.module.kps) {
                kps.add(m.kpByCode.get(c));
            }
        } else if (kp != null) {
            kps = m.kpsUnder(kp.chapter.id);
        }
        List<Object> list = new ArrayList<Object>();
        for (Kp k : kps) {
            if (k.video != null) {
                list.add(map("videoId", k.video.id, "KPCode", k.code, "KPName", k.name, "videoPath", k.video.path,
                        "videoDuration", k.video.duration, "VideoPoster", "",
                        "isHaveExercise", String.valueOf(k.questions.size() >= 5),
                        "isHaveTaskList", String.valueOf(k.task != null)));
            }
        }
        return ok(list);
    }

    Object addPlay(User u, Map<String, String> p) {
        if (!m.kpByCode.containsKey(p.get("kpCode"))) {
            return fail("知识点不存在");
        }
        Play play = new Play();
        play.userId = u.userId;
        play.kpCode = p.get("kpCode");
        play.videoId = p.get("videoId");
        play.seconds = toInt(p.get("watchVideoDuration"), 0);
        play.at = System.currentTimeMillis();
        m.plays.add(play);
        return ok(null);
    }

    /**
     * A group of five questions for a knowledge point, chapter or section, those the user has not yet
     * answered right first. Each question: {questionId, questionTypeAttribute ("1" single choice),
     * knowledgePointCode, stem, options [{key "A".., text}], answer (the right key), analysis}.
     */
    Object practice(User u, Map<String, String> p) {
        String code = p.get("knowledgePointCode");
        Textbook b = m.bookOf(code);
        if (b == null || !m.owns(u.userId, b)) {
            return noAccess(b);
        }
        List<Question> pool = m.questionsUnder(code), group = new ArrayList<Question>();
        for (int pass = 0; pass < 2; pass++) {
            for (Question q : pool) {
                if (group.size() < 5 && !group.contains(q) && (pass == 1 || !answeredRight(u, q))) {
                    group.add(q);
                }
            }
        }
        List<Object> questions = new ArrayList<Object>();
        for (Question q : group) {
            questions.add(questionJson(q));
        }
        Kp kp = m.kpByCode.get(code);
        return ok(map("knowledgePointCode", code, "knowledgePointName", m.nameOf(code), "textbookId", b.id,
                "groupPoints", GROUP_POINTS, "exercisePoints", EXERCISE_POINTS,
                "hasTask", kp != null && kp.task != null ? "YES" : "NO", "hasVideo", m.hasVideo(code) ? "YES" : "NO",
                "questions", questions));
    }

    static Map<String, Object> questionJson(Question q) {
        List<Object> options = new ArrayList<Object>();
        for (int i = 0; i < q.options.size(); i++) {
            options.add(map("key", String.valueOf((char) ('A' + i)), "text", q.options.get(i)));
        }
        return map("questionId", q.id, "questionTypeAttribute", q.type, "knowledgePointCode", q.kp.code,
                "stem", q.stem, "options", options, "answer", q.answer, "analysis", q.analysis);
    }

    boolean answeredRight(User u, Question q) {
        for (Answer a : m.answers) {
            if (a.userId.equals(u.userId) && a.question == q && a.right) {
                return true;
            }
        }
        return false;
    }

    /** Stores one answer; a wrong one goes to the wrong-question book; the last one credits energy and sets mastery. */
    Object uploadAnswer(User u, Map<String, String> p) {
        Question q = m.questionById.get(p.get("questionId"));
        if (q == null) {
            return fail("题目不存在");
        }
        if (!m.owns(u.userId, q.kp.book)) {
            return noAccess(q.kp.book);
        }
        Answer a = new Answer();
        a.userId = u.userId;
        a.bookId = q.kp.book.id;
        a.code = empty(p.get("knowledgePointCode")) ? q.kp.code : p.get("knowledgePointCode");
        a.questionId = q.id;
        a.question = q;
        a.answer = p.containsKey("answer") ? p.get("answer") : "";
        a.right = "right".equals(p.get("wrongOrRight"));
        a.firstRight = "right".equals(p.get("firstAnswerQuestionIsRight"));
        a.seconds = toInt(p.get("durationTime"), 0);
        a.at = System.currentTimeMillis();
        m.answers.add(a);
        if (!a.right) {
            Wrong w = null;
            for (Wrong old : m.wrongs) {
                if (old.userId.equals(u.userId) && old.questionId.equals(q.id)) {
                    w = old;
                }
            }
            if (w == null) {
                w = new Wrong();
                w.userId = u.userId;
                w.questionId = q.id;
                w.bookId = a.bookId;
                m.wrongs.add(w);
            }
            w.answer = a.answer;
            w.at = a.at;
        }
        if ("1".equals(p.get("isLast"))) {
            Session s = new Session();
            s.userId = u.userId;
            s.code = a.code;
            s.energy = Math.max(0, toInt(p.get("gainEnergyPoints"), 0));
            s.at = a.at;
            m.sessions.add(s);
            int grasp = toInt(p.get("graspCase"), 0);
            if (grasp >= 1 && grasp <= 3) {
                m.mastery.put(u.userId + "|" + a.code, grasp);
            }
        }
        return ok(null);
    }

    /** After a group: the points related to it (module relations, else the rest of its section). */
    Object relatedKps(User u, Map<String, String> p) {
        String code = p.get("kpCode");
        Kp kp = m.kpByCode.get(code);
        List<Kp> kps = new ArrayList<Kp>();
        if (kp == null) {
            kps.addAll(m.kpsUnder(code));
        } else {
            if (kp.module != null) {
                for (int pos : related(kp.module, kp.module.kps.indexOf(code) + 1)) {
                    kps.add(m.kpByCode.get(kp.module.kps.get(pos - 1)));
                }
            }
            if (kps.isEmpty()) {
                kps.addAll(m.kpsUnder(kp.section != null ? kp.section.id : kp.chapter.id));
                kps.remove(kp);
            }
        }
        if (kps.isEmpty() && m.bookOf(code) == null) {
            return fail("知识点不存在");
        }
        List<Object> list = new ArrayList<Object>();
        for (Kp k : kps) {
            list.add(kpJson(u, k));
        }
        int playCount = 0;
        for (Play play : m.plays) {
            playCount += play.userId.equals(u.userId) && play.kpCode.equals(code) ? 1 : 0;
        }
        return ok(map("relatedKP", list, "playCount", String.valueOf(playCount),
                "videoPath", kp != null && kp.video != null ? kp.video.path : ""));
    }

    Object taskList(Map<String, String> p) {
        Kp k = m.kpByCode.get(p.get("knowledgePointCode"));
        if (k == null || k.task == null) {
            return fail("暂无任务清单");
        }
        return ok(map("knowledgePointName", k.name, "learnMethodSuggest", k.task.learnMethodSuggest,
                "LearnTasksContent", k.task.LearnTasksContent, "forecastContentTitle", k.task.forecastContentTitle,
                "forecastContent", k.task.forecastContent));
    }

    // ---------------- report and statistics ----------------

    int energy(String userId) {
        int sum = 0;
        for (Session s : m.sessions) {
            sum += s.userId.equals(userId) ? s.energy : 0;
        }
        return sum;
    }

    Set<String> answeredQuestions(String userId) {
        Set<String> set = new TreeSet<String>();
        for (Answer a : m.answers) {
            if (a.userId.equals(userId)) {
                set.add(a.questionId);
            }
        }
        return set;
    }

    Object courseJson(User u, Textbook b) {
        int total = 0, started = 0, mastered = 0;
        for (Kp k : m.kpByCode.values()) {
            if (k.book == b) {
                total++;
                started += m.mastery(u.userId, k.code) > 0 ? 1 : 0;
                mastered += m.mastery(u.userId, k.code) == 3 ? 1 : 0;
            }
        }
        return map("bookId", b.id, "gradeId", b.grade, "gradeName", m.grades.get(b.grade), "subjectId", b.subject,
                "subjectName", m.subjects.get(b.subject), "versionId", b.version,
                "versionName", m.versions.get(b.version), "subjectImg", b.cover,
                "kpLearningProgress", String.valueOf(total == 0 ? 0 : started * 100 / total),
                "knowledgePointsMasterCount", String.valueOf(mastered),
                "totalKnowledgePointsCount", String.valueOf(total), "subjectInfo", "");
    }

    Object courses(User u, List<Textbook> books) {
        List<Object> list = new ArrayList<Object>();
        for (Textbook b : books) {
            list.add(courseJson(u, b));
        }
        return ok(list);
    }

    Object report(User u) {
        Set<String> videos = new TreeSet<String>();
        for (Play p : m.plays) {
            if (p.userId.equals(u.userId)) {
                videos.add(p.videoId);
            }
        }
        List<Object> points = new ArrayList<Object>();
        List<Textbook> recentBooks = new ArrayList<Textbook>();
        for (Kp k : m.recentKps(u.userId)) {
            if (points.size() < 5) {
                points.add(kpJson(u, k));
            }
            if (!recentBooks.contains(k.book) && m.owns(u.userId, k.book)) {
                recentBooks.add(k.book);
            }
        }
        for (Textbook b : m.ownedBooks(u.userId, true)) {
            if (!recentBooks.contains(b)) {
                recentBooks.add(b);
            }
        }
        List<Object> books = new ArrayList<Object>();
        for (Textbook b : recentBooks) {
            books.add(courseJson(u, b));
        }
        return ok(map("energyPoint", energy(u.userId), "videoNum", videos.size(),
                "quesiontNum", answeredQuestions(u.userId).size(), "rencentPoints", points, "recentTextbooks", books));
    }

    Object loginDays(User u) {
        Set<String> days = m.loginDays.containsKey(u.userId) ? m.loginDays.get(u.userId) : new TreeSet<String>();
        long now = System.currentTimeMillis(), dayMs = 24L * 3600 * 1000;
        int streak = 0;
        // a streak may end today or, before today's first login, yesterday
        long t = days.contains(Model.day(now)) ? now : now - dayMs;
        while (days.contains(Model.day(t - streak * dayMs))) {
            streak++;
        }
        return ok(map("continueLoginDays", streak, "loginPoints", days.size()));
    }

    /** The days the user logged in, newest first. */
    Object loginHistory(User u) {
        List<String> days = new ArrayList<String>();
        if (m.loginDays.containsKey(u.userId)) {
            days.addAll(m.loginDays.get(u.userId));
        }
        Collections.reverse(days);
        return ok(days);
    }

    /** Records of one kind as {time, amount}: type 0 energy points, 1 video seconds, 2 exercise seconds. */
    List<long[]> events(String userId, String type) {
        List<long[]> list = new ArrayList<long[]>();
        if ("0".equals(type)) {
            for (Session s : m.sessions) {
                if (s.userId.equals(userId)) list.add(new long[] {s.at, s.energy});
            }
        } else if ("1".equals(type)) {
            for (Play p : m.plays) {
                if (p.userId.equals(userId)) list.add(new long[] {p.at, p.seconds});
            }
        } else {
            for (Answer a : m.answers) {
                if (a.userId.equals(userId)) list.add(new long[] {a.at, a.seconds});
            }
        }
        return list;
    }

    /** Weeks start on Monday and week 1 is the first full week, as the app's chart counts them. */
    static Calendar calendar(long time) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setMinimalDaysInFirstWeek(7);
        c.setTimeInMillis(time);
        return c;
    }

    /** The bucket of a time: unit 0 its day, 1 the Monday of its week, 2 its month. */
    static String bucket(long time, int unit) {
        Calendar c = calendar(time);
        if (unit == 1) {
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        }
        return new SimpleDateFormat(unit == 2 ? "yyyy-MM" : "yyyy-MM-dd").format(c.getTime());
    }

    Object partStatistics(User u, Map<String, String> p) {
        String type = p.get("type");
        String[] lists = {"dayData", "weekData", "monthData"}, labels = {"dateTime", "weekNum", "monthNum"};
        int[] fields = {Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH};
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        String[] proportions = new String[3];
        for (int unit = 0; unit < 3; unit++) {
            List<Object> rows = new ArrayList<Object>();
            String current = bucket(System.currentTimeMillis(), unit);
            for (int back = 4; back >= 0; back--) {
                Calendar c = calendar(System.currentTimeMillis());
                c.add(fields[unit], -back);
                String key = bucket(c.getTimeInMillis(), unit);
                String label = unit == 1 ? String.valueOf(c.get(Calendar.WEEK_OF_YEAR)) : key;
                rows.add(map(labels[unit], label, "num", (int) sum(events(u.userId, type), key, unit)));
            }
            data.put(lists[unit], rows);
            // the share of other users with less in the current period
            long mine = sum(events(u.userId, type), current, unit);
            int others = 0, beaten = 0;
            for (User o : m.users) {
                if (!o.userId.equals(u.userId)) {
                    others++;
                    beaten += sum(events(o.userId, type), current, unit) < mine ? 1 : 0;
                }
            }
            proportions[unit] = (others == 0 ? (mine > 0 ? 100 : 0) : beaten * 100 / others) + "%";
        }
        data.put("dayProportion", proportions[0]);
        data.put("weekProportion", proportions[1]);
        data.put("monthProportion", proportions[2]);
        return ok(data);
    }

    static long sum(List<long[]> events, String key, int unit) {
        long sum = 0;
        for (long[] e : events) {
            sum += bucket(e[0], unit).equals(key) ? e[1] : 0;
        }
        return sum;
    }

    Object allStatistics(User u) {
        int days = 0;
        String year = Model.day(System.currentTimeMillis()).substring(0, 4);
        if (m.loginDays.containsKey(u.userId)) {
            for (String d : m.loginDays.get(u.userId)) {
                days += d.startsWith(year) ? 1 : 0;
            }
        }
        long video = 0;
        for (long[] e : events(u.userId, "1")) {
            video += e[1];
        }
        List<Object> books = new ArrayList<Object>();
        for (Textbook b : m.ownedBooks(u.userId, false)) {
            books.add(courseJson(u, b));
        }
        return ok(map("loginDays", String.valueOf(days), "energyPointsNum", String.valueOf(energy(u.userId)),
                "exercisesNum", String.valueOf(answeredQuestions(u.userId).size()), "videoTime", (float) video,
                "textbookList", books));
    }

    /** Subjects of the user's textbooks and of what the user has studied. */
    Object subjectFilter(User u) {
        Set<Integer> ids = new TreeSet<Integer>();
        for (Textbook b : m.ownedBooks(u.userId, false)) {
            ids.add(Integer.valueOf(b.subject));
        }
        for (Kp k : m.recentKps(u.userId)) {
            ids.add(Integer.valueOf(k.book.subject));
        }
        List<Object> list = new ArrayList<Object>();
        for (Integer id : ids) {
            list.add(map("subject", String.valueOf(id), "subjectName", m.subjects.get(String.valueOf(id))));
        }
        return ok(list);
    }

    /** Study days, newest first; start is an offset in days; filter is a subject id or "-1". */
    Object history(User u, Map<String, String> p) {
        String filter = p.containsKey("filter") ? p.get("filter") : "-1";
        // day → knowledge point code → {questions, right, video seconds}
        TreeMap<String, Map<String, long[]>> days = new TreeMap<String, Map<String, long[]>>();
        Map<String, Set<String>> asked = new HashMap<String, Set<String>>(), rightOnes = new HashMap<String, Set<String>>();
        for (Answer a : m.answers) {
            Kp k = a.question.kp;
            if (a.userId.equals(u.userId) && ("-1".equals(filter) || k.book.subject.equals(filter))) {
                String day = Model.day(a.at);
                long[] row = row(days, day, k.code);
                String key = day + "|" + k.code;
                if (add(asked, key, a.questionId)) {
                    row[0]++;
                }
                if (a.firstRight && add(rightOnes, key, a.questionId)) {
                    row[1]++;
                }
            }
        }
        for (Play play : m.plays) {
            Kp k = m.kpByCode.get(play.kpCode);
            if (play.userId.equals(u.userId) && ("-1".equals(filter) || k.book.subject.equals(filter))) {
                row(days, Model.day(play.at), k.code)[2] += play.seconds;
            }
        }
        List<String> dates = new ArrayList<String>(days.descendingKeySet());
        int start = Math.max(0, toInt(p.get("start"), 0));
        List<Object> result = new ArrayList<Object>();
        for (int i = start; i < dates.size() && i < start + HISTORY_PAGE; i++) {
            List<Object> items = new ArrayList<Object>();
            for (Map.Entry<String, long[]> e : days.get(dates.get(i)).entrySet()) {
                Kp k = m.kpByCode.get(e.getKey());
                long[] r = e.getValue();
                items.add(map("knowledgePointName", k.name, "knowledgePointCode", k.code,
                        "subjectName", m.subjects.get(k.book.subject), "questionNumber", (int) r[0],
                        "rightNumber", (int) r[1], "minuteNumber", (int) (r[2] / 60), "secondeNumber", (int) (r[2] % 60),
                        "learnDay", dates.get(i)));
            }
            result.add(map("dateStr", dates.get(i), "dayDataList", items));
        }
        return ok(map("hasNextPage", start + HISTORY_PAGE < dates.size(), "pageSize", HISTORY_PAGE, "result", result));
    }

    static long[] row(Map<String, Map<String, long[]>> days, String day, String code) {
        if (!days.containsKey(day)) {
            days.put(day, new LinkedHashMap<String, long[]>());
        }
        if (!days.get(day).containsKey(code)) {
            days.get(day).put(code, new long[3]);
        }
        return days.get(day).get(code);
    }

    static boolean add(Map<String, Set<String>> sets, String key, String value) {
        if (!sets.containsKey(key)) {
            sets.put(key, new TreeSet<String>());
        }
        return sets.get(key).add(value);
    }

    /** filter: "5" all, "4" not started, "1".."3" a mastery level; startNumber is an item offset. */
    Object kpMastery(User u, Map<String, String> p) {
        Textbook b = m.bookById.get(p.get("bookId"));
        if (b == null) {
            return fail("课本不存在");
        }
        int filter = toInt(p.get("filter"), 5), start = Math.max(0, toInt(p.get("startNumber"), 0));
        int[] counts = new int[4];
        List<Object> matching = new ArrayList<Object>();
        for (Kp k : m.kpByCode.values()) {
            if (k.book == b) {
                int degree = m.mastery(u.userId, k.code);
                counts[degree]++;
                if (filter == 5 || degree == filter || (filter == 4 && degree == 0)) {
                    matching.add(map("knowledge_point_name", k.name, "masteryDegree", DEGREES[degree]));
                }
            }
        }
        List<Object> nums = new ArrayList<Object>();
        for (int i = 0; i < 4; i++) {
            nums.add(map("masteryDegree", DEGREES[i], "masterInfo", counts[i]));
        }
        int end = Math.min(matching.size(), start + PAGE);
        return ok(map("hasNextPage", end < matching.size(),
                "totalKnowledgePointsCount", counts[0] + counts[1] + counts[2] + counts[3],
                "knowledgePointsMasterINfo", start < end ? matching.subList(start, end) : new ArrayList<Object>(),
                "knowledgePointsMasterNum", nums));
    }

    // ---------------- feedback ----------------

    static String time(long at) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(at));
    }

    static boolean replied(Feedback f) {
        for (Message msg : f.messages) {
            if (msg.staff) {
                return true;
            }
        }
        return false;
    }

    Object feedbackList(User u) {
        List<Object> list = new ArrayList<Object>();
        for (int i = m.feedbacks.size() - 1; i >= 0; i--) {
            Feedback f = m.feedbacks.get(i);
            if (f.userId.equals(u.userId)) {
                list.add(map("id", f.id, "feedbackQuestionTextContent", f.text, "feedbackQuestionImagesPath", f.images,
                        "feedbackDateFinalString", time(f.at), "isDeal", replied(f) ? 1 : 0,
                        "isReaded", f.unread ? 0 : 1, "createUserLoginName", u.loginName));
            }
        }
        return ok(list);
    }

    /** The thread after the original question; viewing it marks the replies read. */
    Object feedbackDetails(Map<String, String> p) {
        Feedback f = m.feedback(p.get("commentId"));
        if (f == null) {
            return fail("反馈不存在");
        }
        f.unread = false;
        User u = m.user(f.userId);
        List<Object> list = new ArrayList<Object>();
        for (Message msg : f.messages) {
            list.add(map("feedbackQuestionTextContent", msg.text, "feedbackQuestionImagesPath", msg.images,
                    "feedbackDateFinalString", time(msg.at), "isDeal", replied(f) ? 1 : 0,
                    "createUserLoginName", u.loginName));
        }
        return ok(list);
    }

    /** feedbackType "0" a new question, "1" a follow-up to feedbackId; data.id is where its images go. */
    Object addFeedback(User u, Map<String, String> p) {
        String comment = p.containsKey("comment") ? p.get("comment").trim() : "";
        if (comment.isEmpty()) {
            return fail("反馈内容不能为空");
        }
        Feedback f = m.feedback(p.get("feedbackId"));
        if ("1".equals(p.get("feedbackType"))) {
            if (f == null || !f.userId.equals(u.userId)) {
                return fail("反馈不存在");
            }
            Message msg = new Message();
            msg.id = m.nextId();
            msg.text = comment;
            msg.at = System.currentTimeMillis();
            f.messages.add(msg);
            return ok(map("id", msg.id));
        }
        f = new Feedback();
        f.id = m.nextId();
        f.userId = u.userId;
        f.text = comment;
        f.at = System.currentTimeMillis();
        m.feedbacks.add(f);
        return ok(map("id", f.id));
    }

    /** One picture for the feedback or follow-up whose id comes under the empty parameter name. */
    Object uploadFeedbackImage(Map<String, String> p) {
        String id = p.get("");
        Feedback f = m.feedback(id);
        Message target = null;
        for (Feedback each : m.feedbacks) {
            for (Message msg : each.messages) {
                if (msg.id.equals(id)) {
                    target = msg;
                }
            }
        }
        String name = f == null && target == null ? null : Files.store(m, "feedback/", id + "_", p.get("file"));
        if (name == null) {
            return fail("上传失败");
        }
        if (f != null) {
            f.images = f.images.isEmpty() ? name : f.images + "," + name;
        } else {
            target.images = target.images.isEmpty() ? name : target.images + "," + name;
        }
        return ok(name);
    }

    /** code 0: no unread staff reply; 1: there is one. */
    Object newReplyFlag(User u) {
        for (Feedback f : m.feedbacks) {
            if (f.userId.equals(u.userId) && f.unread) {
                return map("code", 1, "resultCode", 0, "resultMessage", "有新的回复", "data", null);
            }
        }
        return map("code", 0, "resultCode", 0, "resultMessage", "", "data", null);
    }

    // ---------------- wrong-question book ----------------

    List<Wrong> wrongs(User u, String subjectId) {
        List<Wrong> list = new ArrayList<Wrong>();
        for (int i = m.wrongs.size() - 1; i >= 0; i--) {
            Wrong w = m.wrongs.get(i);
            if (w.userId.equals(u.userId) && (subjectId == null || m.bookById.get(w.bookId).subject.equals(subjectId))) {
                list.add(w);
            }
        }
        return list;
    }

    Object wrongSubjects(User u) {
        Set<Integer> ids = new TreeSet<Integer>();
        for (Wrong w : wrongs(u, null)) {
            ids.add(Integer.valueOf(m.bookById.get(w.bookId).subject));
        }
        List<Object> list = new ArrayList<Object>();
        for (Integer id : ids) {
            list.add(map("subjectId", String.valueOf(id)));
        }
        return ok(list);
    }

    /** Newest first, pageNumber 1-based: each item is the question (as in practice) plus the user's wrong answer. */
    Object wrongList(User u, Map<String, String> p) {
        List<Wrong> all = wrongs(u, p.get("subjectId"));
        int size = Math.max(1, toInt(p.get("pageSize"), PAGE)), page = Math.max(1, toInt(p.get("pageNumber"), 1));
        List<Object> list = new ArrayList<Object>();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            Wrong w = all.get(i);
            Question q = m.questionById.get(w.questionId);
            Map<String, Object> item = questionJson(q);
            item.putAll(map("exerciseId", q.id, "textbookId", w.bookId, "subjectId", q.kp.book.subject,
                    "knowledgePointName", q.kp.name, "userAnswer", w.answer, "wrongTime", time(w.at)));
            list.add(item);
        }
        return ok(list);
    }

    Object deleteWrong(User u, Map<String, String> p) {
        for (Wrong w : wrongs(u, null)) {
            if (w.questionId.equals(p.get("exerciseId"))) {
                m.wrongs.remove(w);
                return ok(null);
            }
        }
        return fail("错题不存在");
    }

    // ---------------- helpers ----------------

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static List<Object> list(Object... items) {
        return new ArrayList<Object>(Arrays.asList(items));
    }

    static Map<String, Object> ok(Object data) {
        return map("code", 1, "resultCode", 0, "resultMessage", "成功", "data", data);
    }

    static Map<String, Object> fail(String message) {
        return map("code", 0, "resultCode", 0, "resultMessage", message, "data", null);
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static int toInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Form or query parameters; a pair "=v" has the empty name. */
    static Map<String, String> params(String form) {
        Map<String, String> map = new HashMap<String, String>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    /** A static file, with "Range: bytes=a-[b]" for resumed downloads; 404 when there is none. */
    static void sendFile(HttpExchange ex, byte[] file, String type) throws IOException {
        if (file == null) {
            send(ex, 404, "text/plain", "not found".getBytes(UTF8));
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.startsWith("bytes=") && range.indexOf('-') > 6) {
            String[] ends = range.substring(6).split("-", -1);
            int from = toInt(ends[0], 0), to = ends[1].isEmpty() ? file.length - 1 : toInt(ends[1], file.length - 1);
            to = Math.min(to, file.length - 1);
            if (from <= to) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
                send(ex, 206, type, Arrays.copyOfRange(file, from, to + 1));
                return;
            }
        }
        send(ex, 200, type, file);
    }
}
