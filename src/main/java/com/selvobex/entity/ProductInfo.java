package com.selvobex.entity;

/**
 * Supertype of MouthCheck. It declares no fields, so none of its JSON names can clash with the
 * product fields MouthCheck declares.
 */
public class ProductInfo {
}
