package com.selvobex.hometiku.aiappraisal.entity;

import com.selvobex.entity.BaseEntity;

/**
 * A reply that carries only success and message.
 */
public class Entity extends BaseEntity {
}
