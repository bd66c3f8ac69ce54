package com.im.channel;

import com.im.base.BaseChannelImpl;

import core.ImContext;

/**
 * 通道链接实体
 * 
 * @ClassName: ImChannelImpl
 */
public class ImChannelImpl extends BaseChannelImpl {
	
	/**
	 * 构造函数
	 * 
	 * @param imContext
	 *            上下文
	 */
	public ImChannelImpl(ImContext imContext) {
		super(imContext);
		// This field is assigned after super returns, so the base constructor runs without this
		// handler.
		mEvtHander = new ImChannelEventHandler(this);
	}
}
