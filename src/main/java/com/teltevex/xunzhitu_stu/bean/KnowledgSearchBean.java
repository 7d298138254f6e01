/*
 * Carries the result of a knowledge-point search: two int status fields, a message and a list of
 * KnowledgData hits. Each hit holds a point code and name, the id of its textbook, and three
 * Boolean flags covering video, authority exercises and having enough questions. The flags are
 * boxed, so a hit can report true, false or null, and callers must handle all three.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.List;

public class KnowledgSearchBean {

    /**
     * resultCode : 1
     * data : [{"hasVideoFile":false,"kPointCode":"2A1FCFA259F3479DA57D06AABFD2C755","kPointName":"2A1FCFA259F3479DA57D06AABFD2C755","textBookId":"b16347552decc9963f96ae12cdf4d774","isAuthorityExercise":false,"isEnough5Questions":false},{"hasVideoFile":true,"kPointCode":"450826aaf9994b28b4aa60450a57f959","kPointName":"450826aaf9994b28b4aa60450a57f959","textBookId":"ee757786ea65eaa75ef94a7c9ec4b0b6","isAuthorityExercise":false,"isEnough5Questions":false},{"hasVideoFile":true,"kPointCode":"cf4de3fb6fc04fcc8c69fe9044cad2b6","kPointName":"cf4de3fb6fc04fcc8c69fe9044cad2b6","textBookId":"ee757786ea65eaa75ef94a7c9ec4b0b6","isAuthorityExercise":false,"isEnough5Questions":false},{"hasVideoFile":true,"kPointCode":"c701c94b7fc4432db7d6133f97a228aa","kPointName":"c701c94b7fc4432db7d6133f97a228aa","textBookId":"8ebbf7511834b950ae21c9ec22ed1156","isAuthorityExercise":false,"isEnough5Questions":false},{"hasVideoFile":false,"kPointCode":"06e6b503a9064eb79f2f3f700e63a8e0","kPointName":"06e6b503a9064eb79f2f3f700e63a8e0","textBookId":"b16347552decc9963f96ae12cdf4d774","isAuthorityExercise":false,"isEnough5Questions":false},{"hasVideoFile":true,"kPointCode":"872dcb5994b24210aefb74d50072c7e2","kPointName":"872dcb5994b24210aefb74d50072c7e2","textBookId":"ee757786ea65eaa75ef94a7c9ec4b0b6","isAuthorityExercise":false,"isEnough5Questions":false},{"hasVideoFile":true,"kPointCode":"61ea7658b6564c9e89ac2767cdf93b17","kPointName":"61ea7658b6564c9e89ac2767cdf93b17","textBookId":"ee757786ea65eaa75ef94a7c9ec4b0b6","isAuthorityExercise":false,"isEnough5Questions":false},{"hasVideoFile":true,"kPointCode":"df378d653dea4187a336b67fae7e54f6","kPointName":"df378d653dea4187a336b67fae7e54f6","textBookId":"ee757786ea65eaa75ef94a7c9ec4b0b6","isAuthorityExercise":false,"isEnough5Questions":false},{"hasVideoFile":true,"kPointCode":"19461d53a1dc4d07960b3aa6e203219b","kPointName":"19461d53a1dc4d07960b3aa6e203219b","textBookId":"ee757786ea65eaa75ef94a7c9ec4b0b6","isAuthorityExercise":false,"isEnough5Questions":false},{"hasVideoFile":false,"kPointCode":"9A622E7E11C14713AF9ED71E839CC5C7","kPointName":"9A622E7E11C14713AF9ED71E839CC5C7","textBookId":"b16347552decc9963f96ae12cdf4d774","isAuthorityExercise":false,"isEnough5Questions":false}]
     * resultMessage : success
     * code : 200
     */

    private int resultCode;
    private String resultMessage;
    private int code;
    /**
     * Null until set, and callers must tell that apart from an empty list.
     */
    private List<KnowledgData> data;

    public int getCode() {
        return code;
    }

    public List<KnowledgData> getData() {
        return data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<KnowledgData> data) {
        this.data = data;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    /**
     * Non-static inner class: creating one needs an enclosing KnowledgSearchBean, written
     * outer.new KnowledgData().
     */
    public class KnowledgData {
        /**
         * hasVideoFile : false
         * kPointCode : 2A1FCFA259F3479DA57D06AABFD2C755
         * kPointName : 2A1FCFA259F3479DA57D06AABFD2C755
         * textBookId : b16347552decc9963f96ae12cdf4d774
         * isAuthorityExercise : false
         * isEnough5Questions : false
         */

        private Boolean hasVideoFile;
        /**
         * kPointName is set separately from kPointCode; the sample shows the same value in both,
         * so a display should not assume the name differs from the code.
         */
        private String kPointCode;
        private String kPointName;
        /**
         * textBookId ties a hit to a textbook, and as the sample shows, several hits can share the
         * same one.
         */
        private String textBookId;
        private Boolean isAuthorityExercise;
        /**
         * These are boxed Booleans, so the flag getters return null when a flag was never set, and
         * unboxing that null into a boolean throws NullPointerException; Boolean.TRUE.equals(flag)
         * treats null as false.
         */
        private Boolean isEnough5Questions;

        public Boolean getHasVideoFile() {
            return hasVideoFile;
        }

        /**
         * The getter is named getIsAuthorityExercise rather than isAuthorityExercise, so bean
         * introspection sees a property called isAuthorityExercise, which matches the field.
         */
        public Boolean getIsAuthorityExercise() {
            return isAuthorityExercise;
        }

        public Boolean getIsEnough5Questions() {
            return isEnough5Questions;
        }

        public String getTextBookId() {
            return textBookId;
        }

        /**
         * The getter keeps a lowercase k after get. JavaBeans introspection decapitalizes
         * getkPointCode to the property kPointCode, whereas getKPointCode would yield KPointCode,
         * so the current names match the field.
         */
        public String getkPointCode() {
            return kPointCode;
        }

        public String getkPointName() {
            return kPointName;
        }

        public void setHasVideoFile(Boolean hasVideoFile) {
            this.hasVideoFile = hasVideoFile;
        }

        public void setIsAuthorityExercise(Boolean isAuthorityExercise) {
            this.isAuthorityExercise = isAuthorityExercise;
        }

        public void setIsEnough5Questions(Boolean isEnough5Questions) {
            this.isEnough5Questions = isEnough5Questions;
        }

        public void setTextBookId(String textBookId) {
            this.textBookId = textBookId;
        }

        public void setkPointCode(String kPointCode) {
            this.kPointCode = kPointCode;
        }

        public void setkPointName(String kPointName) {
            this.kPointName = kPointName;
        }
    }
}
