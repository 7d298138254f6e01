/*
 * Holds a status envelope (code, resultCode, resultMessage) around one MapModeData, which carries
 * a list of ModuleData plus three totals. MapModeData is a non-static inner class, so it can only
 * be created through an enclosing MapModelBean instance, and data stays null until setData is
 * called.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.List;

public class MapModelBean {
    private int code;

    private MapModeData data;

    private int resultCode;

    private String resultMessage;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public MapModeData getData() {
        return data;
    }

    public void setData(MapModeData data) {
        this.data = data;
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
     * energyPoints, questionsTotal and videoTotal are Strings, so arithmetic needs parsing first.
     * For example, Integer.parseInt(getVideoTotal()) throws NumberFormatException on null or
     * non-numeric text. ReportBean keeps its energyPoint and videoNum as ints instead.
     */
    public class MapModeData{
        private String energyPoints;

        private List<ModuleData> moduleData;

        private String questionsTotal;

        private String videoTotal;

        public String getEnergyPoints() {
            return energyPoints;
        }

        public void setEnergyPoints(String energyPoints) {
            this.energyPoints = energyPoints;
        }

        public List<ModuleData> getModuleData() {
            return moduleData;
        }

        public void setModuleData(List<ModuleData> moduleData) {
            this.moduleData = moduleData;
        }

        public String getQuestionsTotal() {
            return questionsTotal;
        }

        public void setQuestionsTotal(String questionsTotal) {
            this.questionsTotal = questionsTotal;
        }

        public String getVideoTotal() {
            return videoTotal;
        }

        public void setVideoTotal(String videoTotal) {
            this.videoTotal = videoTotal;
        }
    }


}
