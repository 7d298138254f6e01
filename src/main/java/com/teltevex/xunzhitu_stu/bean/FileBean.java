/*
 * Represents one node of a flat course hierarchy: an id, a display name, a parent id and three int
 * flags. Each field carries a marker annotation from the utils package, so any code that reads
 * those annotations finds the values by role rather than by field name; moving an annotation
 * changes which field fills that role.
 */
package com.teltevex.xunzhitu_stu.bean;

import com.teltevex.xunzhitu_stu.utils.TreeNodeBuy;
import com.teltevex.xunzhitu_stu.utils.TreeNodeId;
import com.teltevex.xunzhitu_stu.utils.TreeNodeLabel;
import com.teltevex.xunzhitu_stu.utils.TreeNodePid;
import com.teltevex.xunzhitu_stu.utils.TreeNodeQuestions;
import com.teltevex.xunzhitu_stu.utils.TreeNodeVedio;

/**
 * 文件bean 获取树注解
 *
 */
public class FileBean {


    /*id*/
    @TreeNodeId
    private String id;

    /*标签名称*/
    @TreeNodeLabel
    private String name;

    /*父id*/
    @TreeNodePid
    private String pid;

    /*是否有视频*/
    @TreeNodeVedio
    private int hasVedio;

    /*是否有考点*/
    @TreeNodeQuestions
    private int hasQuestions;

    /*是否需要购买*/
    @TreeNodeBuy
    private int needBuy;

    /**
     * The flags are ints with no range check; a caller that treats any nonzero value as true and
     * one that tests for == 1 would disagree on a value such as 2.
     */
    public int getHasQuestions() {
        return hasQuestions;
    }

    public int getHasVedio() {
        return hasVedio;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNeedBuy() {
        return needBuy;
    }

    /**
     * pid holds another node's id; matching the two is what links nodes as parent and child.
     */
    public String getPid() {
        return pid;
    }

    public void setHasQuestions(int hasQuestions) {
        this.hasQuestions = hasQuestions;
    }

    public void setHasVedio(int hasVedio) {
        this.hasVedio = hasVedio;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedBuy(int needBuy) {
        this.needBuy = needBuy;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
