package com.selvobex.entity;

/**
 * A reply that carries only success and message.
 */
public class PublicEntity extends BaseEntity {
}
