/*
 * Reuses every InfoEntity field unchanged, adding only a distinct type and serialVersionUID.
 */
package com.eldero.model.entity;

/**
 * 离线信息实体（字段同在线信息，内容取自离线文件）
 */
public class OffLineInfoEntity extends InfoEntity {

	private static final long serialVersionUID = 1L;
}
