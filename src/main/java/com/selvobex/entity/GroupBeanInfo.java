package com.selvobex.entity;

import java.io.Serializable;

/**
 * Element of EntityJinying's groupBookingList. Serializable because EntityJinying is, and its
 * list elements are written with it.
 */
public class GroupBeanInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
