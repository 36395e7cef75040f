/*
 * Empty class without fields or methods; an instance conveys nothing beyond its type.
 */
package com.zenveza.jia.CustomJzvd;

public class CleanSchoolEvent {
}
