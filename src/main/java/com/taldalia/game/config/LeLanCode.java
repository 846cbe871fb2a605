package com.taldalia.game.config;

/**
 * 乐岚SDK运行参数
 */
public class LeLanCode {
	/*
	 * 服务器类型: 2001 正式服, 2002 测试服 (set by LeLanSDK.initData)
	 */
	public static int SERVER_TYPE = 2001;
}
