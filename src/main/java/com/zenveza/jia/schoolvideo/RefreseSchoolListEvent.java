/*
 * Field-less EventBus message, posted by SchoolVideoPresenter once the watch record succeeds.
 */
package com.zenveza.jia.schoolvideo;

public class RefreseSchoolListEvent {
    //刷新列表
}
