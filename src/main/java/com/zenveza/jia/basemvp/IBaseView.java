package com.zenveza.jia.basemvp;

/**
 * MVP 中 View 的基础接口
 */
public interface IBaseView {
}
