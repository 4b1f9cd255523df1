package com.selvobex.entity;

/**
 * Base of PersonalCenterBean. Nothing reads a member through it, so it declares none.
 */
public class BaseBean {
}
