package com.selvobex.entity;

/**
 * Reply of the section list request sent when a subject is chosen; only success is read.
 */
public class SecondaryBean extends BaseEntity {
}
