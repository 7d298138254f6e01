/*
 * Holds a status envelope (code, resultCode, resultMessage) around a list of MapDetail rows. Each
 * row describes one knowledge point together with its chapter and parent chapter. The outer class
 * only stores and returns values: nothing is validated, derived or copied, so callers see exactly
 * what was set. MapDetail is a non-static inner class, so every instance is tied to an enclosing
 * MapDetailBean and can only be built through one, as bean.new MapDetail(). MapModelBean and
 * StudyBehaviorBean use the same status trio with an int resultCode, while ResourceBean keeps
 * resultCode as a String.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.List;

public class MapDetailBean{
    /**
     * code and resultCode are primitive ints, so a value that was never set reads as 0 and cannot
     * be told apart from a real 0.
     */
    private int code;

    private int resultCode;

    private String resultMessage;

    /**
     * Returns the held list reference itself, which stays null until setData is called, so check
     * for null before iterating.
     */
    public List<MapDetail> getData() {
        return data;
    }

    public void setData(List<MapDetail> data) {
        this.data = data;
    }

    private List<MapDetail> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    /**
     * Chapter information comes in two parallel groups, chapterChidren* and chapterParent*, each
     * with a code, a name, a video flag and a five-question flag, so code reading one level
     * usually has a matching field for the other. Flags use the Boolean wrapper, so an unset flag
     * is null. Auto-unboxing it, as in if (row.getHasVideoFile()), throws NullPointerException;
     * Boolean.TRUE.equals(row.getHasVideoFile()) treats null as false instead.
     */
    public class MapDetail{
        private String chapterChidrenCode;
        private Boolean chapterChidrenHasVideoFile;
        private Boolean chapterChidrenIs5Questions;
        private String chapterChidrenName;
        private String chapterParentCode;
        private Boolean chapterParentHasVideoFile;
        private Boolean chapterParentIs5Questions;
        //模块主题名称
        private String chapterParentName;
        private String chidrenKnowledgePointCode;
        /**
         * Elements are Integer objects, so entries may be null. Comparing two of them with ==
         * compares references once values leave the small cached range of -128 to 127, so use
         * equals or intValue.
         */
        private List<Integer> commonRelation;
        private Boolean hasVideoFile;
        /**
         * Accessors keep the is prefix in their names (getIsAnmiBlue, setIsAnmiBlue), so JavaBeans
         * introspection sees a property called isAnmiBlue, matching the field. Renaming a field
         * without renaming its accessors breaks that match.
         */
        private Boolean isAnmiBlue;
        private Boolean isAnmiGreen;
        private Boolean isAuthorityExercise;
        private Boolean isChapterChidrenExercise;
        private Boolean isChapterParentExercise;
        private Boolean isEnough5Questions;
        private String knowledgePointCode;
        private String knowledgePointDescription;
        private String knowledgePointImgPath;
        //知识点名称
        private String knowledgePointName;
        //掌握程度
        private int masteryDegree;
        private String parentKnowledgePointCode;
        /**
         * textBookId is a String here, as in ModuleData, ResourceList and StudyInfo, so matching
         * rows across those classes needs equals, since == compares references.
         */
        private String textBookId;


        public String getChapterChidrenCode() {
            return chapterChidrenCode;
        }

        public Boolean getChapterChidrenHasVideoFile() {
            return chapterChidrenHasVideoFile;
        }

        public Boolean getChapterChidrenIs5Questions() {
            return chapterChidrenIs5Questions;
        }

        public String getChapterChidrenName() {
            return chapterChidrenName;
        }

        public String getChapterParentCode() {
            return chapterParentCode;
        }

        public Boolean getChapterParentHasVideoFile() {
            return chapterParentHasVideoFile;
        }

        public Boolean getChapterParentIs5Questions() {
            return chapterParentIs5Questions;
        }

        public String getChapterParentName() {
            return chapterParentName;
        }

        public String getChidrenKnowledgePointCode() {
            return chidrenKnowledgePointCode;
        }

        public List<Integer> getCommonRelation() {
            return commonRelation;
        }

        public Boolean getHasVideoFile() {
            return hasVideoFile;
        }

        public Boolean getIsAnmiBlue() {
            return isAnmiBlue;
        }

        public Boolean getIsAnmiGreen() {
            return isAnmiGreen;
        }

        public Boolean getIsAuthorityExercise() {
            return isAuthorityExercise;
        }

        public Boolean getIsChapterChidrenExercise() {
            return isChapterChidrenExercise;
        }

        public Boolean getIsChapterParentExercise() {
            return isChapterParentExercise;
        }

        public Boolean getIsEnough5Questions() {
            return isEnough5Questions;
        }

        public String getKnowledgePointCode() {
            return knowledgePointCode;
        }

        public String getKnowledgePointDescription() {
            return knowledgePointDescription;
        }

        public String getKnowledgePointImgPath() {

            return knowledgePointImgPath;
        }

        public String getKnowledgePointName() {
            return knowledgePointName;
        }

        /**
         * Returns a primitive int: 0 when never set, which reads the same as a stored 0.
         * ModuleData also keeps masteryDegree as an int, while MasterLevelKPNum stores its
         * masteryDegree as a String, so moving values between them needs a conversion.
         */
        public int getMasteryDegree() {
            return masteryDegree;
        }

        public String getParentKnowledgePointCode() {
            return parentKnowledgePointCode;
        }

        public String getTextBookId() {
            return textBookId;
        }

        public void setChapterChidrenCode(String chapterChidrenCode) {
            this.chapterChidrenCode = chapterChidrenCode;
        }

        public void setChapterChidrenHasVideoFile(Boolean chapterChidrenHasVideoFile) {
            this.chapterChidrenHasVideoFile = chapterChidrenHasVideoFile;
        }

        public void setChapterChidrenIs5Questions(Boolean chapterChidrenIs5Questions) {
            this.chapterChidrenIs5Questions = chapterChidrenIs5Questions;
        }

        public void setChapterChidrenName(String chapterChidrenName) {
            this.chapterChidrenName = chapterChidrenName;
        }

        public void setChapterParentCode(String chapterParentCode) {
            this.chapterParentCode = chapterParentCode;
        }

        public void setChapterParentHasVideoFile(Boolean chapterParentHasVideoFile) {
            this.chapterParentHasVideoFile = chapterParentHasVideoFile;
        }

        public void setChapterParentIs5Questions(Boolean chapterParentIs5Questions) {
            this.chapterParentIs5Questions = chapterParentIs5Questions;
        }

        public void setChapterParentName(String chapterParentName) {
            this.chapterParentName = chapterParentName;
        }

        public void setChidrenKnowledgePointCode(String chidrenKnowledgePointCode) {
            this.chidrenKnowledgePointCode = chidrenKnowledgePointCode;
        }

        public void setCommonRelation(List<Integer> commonRelation) {
            this.commonRelation = commonRelation;
        }

        public void setHasVideoFile(Boolean hasVideoFile) {
            this.hasVideoFile = hasVideoFile;
        }

        public void setIsAnmiBlue(Boolean isAnmiBlue) {
            this.isAnmiBlue = isAnmiBlue;
        }

        public void setIsAnmiGreen(Boolean isAnmiGreen) {
            this.isAnmiGreen = isAnmiGreen;
        }

        public void setIsAuthorityExercise(Boolean isAuthorityExercise) {
            this.isAuthorityExercise = isAuthorityExercise;
        }

        public void setIsChapterChidrenExercise(Boolean isChapterChidrenExercise) {
            this.isChapterChidrenExercise = isChapterChidrenExercise;
        }

        public void setIsChapterParentExercise(Boolean isChapterParentExercise) {
            this.isChapterParentExercise = isChapterParentExercise;
        }

        public void setIsEnough5Questions(Boolean isEnough5Questions) {
            this.isEnough5Questions = isEnough5Questions;
        }

        public void setKnowledgePointCode(String knowledgePointCode) {
            this.knowledgePointCode = knowledgePointCode;
        }

        public void setKnowledgePointDescription(String knowledgePointDescription) {
            this.knowledgePointDescription = knowledgePointDescription;
        }

        public void setKnowledgePointImgPath(String knowledgePointImgPath) {
            this.knowledgePointImgPath = knowledgePointImgPath;
        }

        public void setKnowledgePointName(String knowledgePointName) {
            this.knowledgePointName = knowledgePointName;
        }

        public void setMasteryDegree(int masteryDegree) {
            this.masteryDegree = masteryDegree;
        }

        public void setParentKnowledgePointCode(String parentKnowledgePointCode) {
            this.parentKnowledgePointCode = parentKnowledgePointCode;
        }

        public void setTextBookId(String textBookId) {
            this.textBookId = textBookId;
        }
    }


}
