/*
 * Plain mutable pair of option label and selected flag, changed in place through setSel.
 */
package com.dorrora.uhouse.model;

/**
 * 筛选弹窗里的一个选项（类型、区域、距离、地铁站）：显示文字和是否选中。
 */
public class TypeBean {
    private String title;
    private boolean sel;

    /**
     * Leaves title null and sel false until the setters run.
     */
    public TypeBean() {
    }

    public TypeBean(String title, boolean sel) {
        this.title = title;
        this.sel = sel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
