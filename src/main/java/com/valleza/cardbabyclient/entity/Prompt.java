package com.valleza.cardbabyclient.entity;

/**
 * 类说明：提示信息，与 Result 结构相同
 */
public class Prompt extends Result {
}
