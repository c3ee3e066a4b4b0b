package com.dorrora.uhouse.auth.view;

/**
 * 项目的顶级View层接口
 */
public interface BaseView {

}
