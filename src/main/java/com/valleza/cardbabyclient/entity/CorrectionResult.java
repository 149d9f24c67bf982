package com.valleza.cardbabyclient.entity;

/**
 * 类说明：纠错结果
 */
public class CorrectionResult {
}
