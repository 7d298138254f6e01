/*
 * Maps Chinese display labels for grade, gender and filter choices to codes. Each method is a
 * chain of exact string comparisons against its argument.
 */
package com.teltevex.xunzhitu_stu.utils;

public class CodeConverter {
    //将年级改为编码返回
    public static String gradeToCode(String grade) {
        // Junior and senior high grades map to 1-6 and primary grades to 9-14. Any unmatched label
        // returns the empty string. A null grade throws, because equals is called on it.
        String gradeCode = "";
        if (grade.equals("七年级")) {
            gradeCode = "1";
        } else if (grade.equals("八年级")) {
            gradeCode = "2";
        } else if (grade.equals("九年级")) {
            gradeCode = "3";
        } else if (grade.equals("高一")) {
            gradeCode = "4";
        } else if (grade.equals("高二")) {
            gradeCode = "5";
        } else if (grade.equals("高三")) {
            gradeCode = "6";
        } else if(grade .equals("一年级"))
        {
            gradeCode = "9";
        }else if(grade .equals("二年级"))
        {
            gradeCode = "10";
        }else if(grade .equals("三年级"))
        {
            gradeCode = "11";
        }else if(grade .equals("四年级"))
        {
            gradeCode = "12";
        }else if(grade .equals("五年级"))
        {
            gradeCode = "13";
        }else if(grade .equals("六年级"))
        {
            gradeCode = "14";
        }
        return gradeCode;
    }

    //性别换成对应数字编码
    public static  short  genderToCode(String gender)
    {
        short gendercode;
        // Only the exact label 男 gives 0; every other value, including an empty string, gives 1.
        if (gender .equals("男"))
        {
            gendercode = (short) 0;
        }else {
            gendercode=(short)1;
        };
        return  gendercode;
    }
    //筛选项换成编码
    public static  String filterToCode(String filter)
    {
        String filtercode;
        // 全部 maps to 5, 未开始 to 4, 入门 to 1 and 了解 to 2. Any other label, including an unknown one,
        // falls through to 3.
        if(filter.equals("全部"))
        {
            filtercode= "5";

        }else if(filter.equals("未开始")){
            filtercode= "4";

        }else if(filter.equals("入门")){
            filtercode= "1";

        }else if(filter.equals("了解"))
        {
            filtercode= "2";

        }
        else {
            filtercode= "3";
        }

        return filtercode;

    }
}
