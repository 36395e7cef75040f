/*
 * Fieldless marker type whose class alone identifies it.
 */
package com.zenveza.jia.login.event;

public class ReloadUserInfoEvent {
}
