/*
 * Decodes raw channel payloads into typed protocol messages and forwards them to the base handler.
 * The constructor fills one table that maps each integer event type to a ChannelMessage subclass,
 * and onEvent reads that table for every incoming payload. For a registered type, onEvent creates
 * a fresh message through the class's no-argument constructor, lets it unmarshall the bytes, and
 * hands it to sendEvnt from BaseChannelEventHandler. A type with no entry is logged at debug level
 * and dropped without being decoded. The table is only written during construction, so every entry
 * must be added here before events arrive.
 */
package com.im.channel;

import logging.LogRegistry;

import android.util.SparseArray;

import com.im.base.BaseChannelEventHandler;
import com.im.protocol.channel.ChannelProtocol;
import com.im.protocol.channel.ChannelProtocol.ChannelMessage;
import com.im.protocol.channel.chat.ChatProtocol;
import com.im.protocol.channel.group.GroupProtocol;
import com.im.protocol.channel.uinfo.UinfoProtocol;

import extra.ExtraProtocol;
import special.SpecialProtocol;

/**
 * 事件处理器
 * 
 * @ClassName: ImChannelEventHandler
 */
public class ImChannelEventHandler extends BaseChannelEventHandler {

	// 通道主协议映射表（事件类型 -> 协议类）
	private SparseArray<Class<? extends ChannelMessage>> mMapProtocol = new SparseArray<Class<? extends ChannelMessage>>();

	/**
	 * 构造函数
	 * 
	 * @param imChannel
	 *            通道实体
	 */
	public ImChannelEventHandler(ImChannelImpl imChannel) {
		// Java requires the base constructor to run first, and the mMapProtocol field initializer
		// runs right after it returns, so the table exists but is still empty when the
		// registrations below begin.
		super(imChannel);

		// Registration order does not matter for lookup, because SparseArray keeps its keys sorted
		// and searches them by binary search. A second put with the same key would silently
		// replace the earlier class, so a new type number must not already appear in this
		// constructor.
		mMapProtocol.put(0, ChannelProtocol.ChannelEvent0.class);
		mMapProtocol.put(1, ChannelProtocol.ChannelEvent1.class);

		// 聊天包
		mMapProtocol.put(51, ChatProtocol.ChatEvent51.class);
		// Chat types are registered in no numeric order; 50 after 51 and 48 after 76 still resolve
		// correctly, since lookup depends only on the key.
		mMapProtocol.put(50, ChatProtocol.ChatEvent50.class);
		mMapProtocol.put(54, ChatProtocol.ChatEvent54.class);
		mMapProtocol.put(53, ChatProtocol.ChatEvent53.class);
		mMapProtocol.put(73, ChatProtocol.ChatEvent73.class);
		mMapProtocol.put(74, ChatProtocol.ChatEvent74.class);
		mMapProtocol.put(75, ChatProtocol.ChatEvent75.class);
		mMapProtocol.put(76, ChatProtocol.ChatEvent76.class);
		mMapProtocol.put(48, ChatProtocol.ChatEvent48.class);
		mMapProtocol.put(52, ChatProtocol.ChatEvent52.class);
		mMapProtocol.put(49, ChatProtocol.ChatEvent49.class);
		mMapProtocol.put(56, ChatProtocol.ChatEvent56.class);
		mMapProtocol.put(47, ChatProtocol.ChatEvent47.class);
		mMapProtocol.put(45, ChatProtocol.ChatEvent45.class);
		mMapProtocol.put(57, ChatProtocol.ChatEvent57.class);
		mMapProtocol.put(58, ChatProtocol.ChatEvent58.class);
		mMapProtocol.put(23, ChatProtocol.ChatEvent23.class);
		mMapProtocol.put(77, ChatProtocol.ChatEvent77.class);
		mMapProtocol.put(92, ChatProtocol.ChatEvent92.class);
		mMapProtocol.put(24, ChatProtocol.ChatEvent24.class);
		// 197 is registered before 196; both are separate entries and each resolves to its own
		// chat class.
		mMapProtocol.put(197, ChatProtocol.ChatEvent197.class);
		mMapProtocol.put(196, ChatProtocol.ChatEvent196.class);
		mMapProtocol.put(210, ChatProtocol.ChatEvent210.class);
		mMapProtocol.put(211, ChatProtocol.ChatEvent211.class);
		mMapProtocol.put(212, ChatProtocol.ChatEvent212.class);
		
		// This chat run covers 261 to 268 but skips 266, so an event of type 266 finds no entry
		// and takes the debug-and-drop branch in onEvent.
		mMapProtocol.put(261, ChatProtocol.ChatEvent261.class);
		mMapProtocol.put(262, ChatProtocol.ChatEvent262.class);
		mMapProtocol.put(263, ChatProtocol.ChatEvent263.class);
		mMapProtocol.put(264, ChatProtocol.ChatEvent264.class);
		mMapProtocol.put(265, ChatProtocol.ChatEvent265.class);
		mMapProtocol.put(267, ChatProtocol.ChatEvent267.class);
		mMapProtocol.put(268, ChatProtocol.ChatEvent268.class);
		
		// The run continues at 270 because 269 is registered to a user-info class further down,
		// not to a chat class.
		mMapProtocol.put(270, ChatProtocol.ChatEvent270.class);
		mMapProtocol.put(271, ChatProtocol.ChatEvent271.class);
		
		// 用户信息包
		mMapProtocol.put(3, UinfoProtocol.UinfoEvent3.class);
		// User-info types are spread over the low range (3 to 38, with gaps such as 12), so a
		// number missing here is simply unregistered, not an error.
		mMapProtocol.put(4, UinfoProtocol.UinfoEvent4.class);
		mMapProtocol.put(7, UinfoProtocol.UinfoEvent7.class);
		mMapProtocol.put(5, UinfoProtocol.UinfoEvent5.class);
		mMapProtocol.put(6, UinfoProtocol.UinfoEvent6.class);
		mMapProtocol.put(8, UinfoProtocol.UinfoEvent8.class);
		mMapProtocol.put(11, UinfoProtocol.UinfoEvent11.class);
		mMapProtocol.put(13, UinfoProtocol.UinfoEvent13.class);
		mMapProtocol.put(10, UinfoProtocol.UinfoEvent10.class);
		mMapProtocol.put(38, UinfoProtocol.UinfoEvent38.class);
		mMapProtocol.put(17, UinfoProtocol.UinfoEvent17.class);
		mMapProtocol.put(34, UinfoProtocol.UinfoEvent34.class);
		mMapProtocol.put(9, UinfoProtocol.UinfoEvent9.class);
		mMapProtocol.put(15, UinfoProtocol.UinfoEvent15.class);
		mMapProtocol.put(18, UinfoProtocol.UinfoEvent18.class);
		mMapProtocol.put(19, UinfoProtocol.UinfoEvent19.class);
		mMapProtocol.put(20, UinfoProtocol.UinfoEvent20.class);
		mMapProtocol.put(21, UinfoProtocol.UinfoEvent21.class);
		mMapProtocol.put(35, UinfoProtocol.UinfoEvent35.class);
		mMapProtocol.put(29, UinfoProtocol.UinfoEvent29.class);
		mMapProtocol.put(28, UinfoProtocol.UinfoEvent28.class);
		mMapProtocol.put(30, UinfoProtocol.UinfoEvent30.class);
		mMapProtocol.put(31, UinfoProtocol.UinfoEvent31.class);
		mMapProtocol.put(33, UinfoProtocol.UinfoEvent33.class);
		// 602 is registered here and 601 is registered further down; the two entries are
		// independent and can be added in any order.
		mMapProtocol.put(602, UinfoProtocol.UinfoEvent602.class);
		mMapProtocol.put(36, UinfoProtocol.UinfoEvent36.class);
		mMapProtocol.put(22, UinfoProtocol.UinfoEvent22.class);
		mMapProtocol.put(16, UinfoProtocol.UinfoEvent16.class);
		mMapProtocol.put(14, UinfoProtocol.UinfoEvent14.class);

		// 202 to 205 form one contiguous user-info block.
		mMapProtocol.put(202, UinfoProtocol.UinfoEvent202.class);
		mMapProtocol.put(203, UinfoProtocol.UinfoEvent203.class);
		mMapProtocol.put(204, UinfoProtocol.UinfoEvent204.class);
		mMapProtocol.put(205, UinfoProtocol.UinfoEvent205.class);
		
		mMapProtocol.put(44, UinfoProtocol.UinfoEvent44.class);

		// 300 to 307 are consecutive user-info types; 308 and 310 have no entry, while 309 and 311
		// are registered near the end of this section.
		mMapProtocol.put(300, UinfoProtocol.UinfoEvent300.class);
		mMapProtocol.put(301, UinfoProtocol.UinfoEvent301.class);
		mMapProtocol.put(302, UinfoProtocol.UinfoEvent302.class);
		mMapProtocol.put(303, UinfoProtocol.UinfoEvent303.class);
		mMapProtocol.put(304, UinfoProtocol.UinfoEvent304.class);
		mMapProtocol.put(305, UinfoProtocol.UinfoEvent305.class);
		mMapProtocol.put(306, UinfoProtocol.UinfoEvent306.class);
		mMapProtocol.put(307, UinfoProtocol.UinfoEvent307.class);
		mMapProtocol.put(601, UinfoProtocol.UinfoEvent601.class);
		mMapProtocol.put(250, UinfoProtocol.UinfoEvent250.class);
		mMapProtocol.put(79, UinfoProtocol.UinfoEvent79.class);
		
		mMapProtocol.put(251, UinfoProtocol.UinfoEvent251.class);
		mMapProtocol.put(252, UinfoProtocol.UinfoEvent252.class);
		
		mMapProtocol.put(253, UinfoProtocol.UinfoEvent253.class);
		// 269 sits with the user-info types and fills the gap left in the chat run 261 to 271.
		mMapProtocol.put(269, UinfoProtocol.UinfoEvent269.class);
		
		mMapProtocol.put(254, UinfoProtocol.UinfoEvent254.class);
		mMapProtocol.put(255, UinfoProtocol.UinfoEvent255.class);
		
		mMapProtocol.put(256, UinfoProtocol.UinfoEvent256.class);
		mMapProtocol.put(257, UinfoProtocol.UinfoEvent257.class);
		
		mMapProtocol.put(258, UinfoProtocol.UinfoEvent258.class);
		
		mMapProtocol.put(259, UinfoProtocol.UinfoEvent259.class);
		
		mMapProtocol.put(260, UinfoProtocol.UinfoEvent260.class);
		
		mMapProtocol.put(287, UinfoProtocol.UinfoEvent287.class);
		mMapProtocol.put(288, UinfoProtocol.UinfoEvent288.class);
		mMapProtocol.put(289, UinfoProtocol.UinfoEvent289.class);
		
		mMapProtocol.put(309, UinfoProtocol.UinfoEvent309.class);
		mMapProtocol.put(311, UinfoProtocol.UinfoEvent311.class);
		
		// 群组包
		mMapProtocol.put(65, GroupProtocol.GroupEvent65.class);
		// Group types begin here; 92 is absent from this block because it is registered as a chat
		// type above, and 102 has no entry anywhere.
		mMapProtocol.put(68, GroupProtocol.GroupEvent68.class);
		mMapProtocol.put(71, GroupProtocol.GroupEvent71.class);
		mMapProtocol.put(63, GroupProtocol.GroupEvent63.class);
		mMapProtocol.put(60, GroupProtocol.GroupEvent60.class);
		mMapProtocol.put(64, GroupProtocol.GroupEvent64.class);
		mMapProtocol.put(67, GroupProtocol.GroupEvent67.class);
		mMapProtocol.put(46, GroupProtocol.GroupEvent46.class);
		mMapProtocol.put(80, GroupProtocol.GroupEvent80.class);
		mMapProtocol.put(81, GroupProtocol.GroupEvent81.class);
		mMapProtocol.put(123, GroupProtocol.GroupEvent123.class);
		mMapProtocol.put(82, GroupProtocol.GroupEvent82.class);
		mMapProtocol.put(83, GroupProtocol.GroupEvent83.class);
		mMapProtocol.put(84, GroupProtocol.GroupEvent84.class);
		mMapProtocol.put(72, GroupProtocol.GroupEvent72.class);
		mMapProtocol.put(85, GroupProtocol.GroupEvent85.class);
		mMapProtocol.put(86, GroupProtocol.GroupEvent86.class);
		mMapProtocol.put(59, GroupProtocol.GroupEvent59.class);
		mMapProtocol.put(61, GroupProtocol.GroupEvent61.class);
		mMapProtocol.put(62, GroupProtocol.GroupEvent62.class);
		mMapProtocol.put(66, GroupProtocol.GroupEvent66.class);
		mMapProtocol.put(69, GroupProtocol.GroupEvent69.class);
		mMapProtocol.put(70, GroupProtocol.GroupEvent70.class);
		mMapProtocol.put(87, GroupProtocol.GroupEvent87.class);
		mMapProtocol.put(88, GroupProtocol.GroupEvent88.class);
		mMapProtocol.put(89, GroupProtocol.GroupEvent89.class);
		mMapProtocol.put(90, GroupProtocol.GroupEvent90.class);
		mMapProtocol.put(91, GroupProtocol.GroupEvent91.class);
		mMapProtocol.put(93, GroupProtocol.GroupEvent93.class);
		mMapProtocol.put(94, GroupProtocol.GroupEvent94.class);
		mMapProtocol.put(95, GroupProtocol.GroupEvent95.class);
		mMapProtocol.put(96, GroupProtocol.GroupEvent96.class);
		mMapProtocol.put(97, GroupProtocol.GroupEvent97.class);
		mMapProtocol.put(98, GroupProtocol.GroupEvent98.class);
		mMapProtocol.put(99, GroupProtocol.GroupEvent99.class);
		mMapProtocol.put(100, GroupProtocol.GroupEvent100.class);
		mMapProtocol.put(101, GroupProtocol.GroupEvent101.class);
		mMapProtocol.put(103, GroupProtocol.GroupEvent103.class);
		mMapProtocol.put(104, GroupProtocol.GroupEvent104.class);
		mMapProtocol.put(105, GroupProtocol.GroupEvent105.class);
		mMapProtocol.put(106, GroupProtocol.GroupEvent106.class);
		mMapProtocol.put(107, GroupProtocol.GroupEvent107.class);
		mMapProtocol.put(108, GroupProtocol.GroupEvent108.class);
		mMapProtocol.put(109, GroupProtocol.GroupEvent109.class);
		mMapProtocol.put(110, GroupProtocol.GroupEvent110.class);
		mMapProtocol.put(111, GroupProtocol.GroupEvent111.class);
		mMapProtocol.put(112, GroupProtocol.GroupEvent112.class);
		mMapProtocol.put(113, GroupProtocol.GroupEvent113.class);
		mMapProtocol.put(114, GroupProtocol.GroupEvent114.class);
		mMapProtocol.put(115, GroupProtocol.GroupEvent115.class);
		mMapProtocol.put(116, GroupProtocol.GroupEvent116.class);
		mMapProtocol.put(117, GroupProtocol.GroupEvent117.class);
		mMapProtocol.put(118, GroupProtocol.GroupEvent118.class);
		mMapProtocol.put(119, GroupProtocol.GroupEvent119.class);
		mMapProtocol.put(120, GroupProtocol.GroupEvent120.class);
		mMapProtocol.put(121, GroupProtocol.GroupEvent121.class);
		mMapProtocol.put(122, GroupProtocol.GroupEvent122.class);
		// 272 is a group type placed between chat 271 and the chat run 273 to 286 that follows.
		mMapProtocol.put(272, GroupProtocol.GroupEvent272.class);

		// 聊天包
		mMapProtocol.put(273, ChatProtocol.ChatEvent273.class);
		mMapProtocol.put(274, ChatProtocol.ChatEvent274.class);
		mMapProtocol.put(275, ChatProtocol.ChatEvent275.class);
		mMapProtocol.put(276, ChatProtocol.ChatEvent276.class);
		mMapProtocol.put(277, ChatProtocol.ChatEvent277.class);
		mMapProtocol.put(278, ChatProtocol.ChatEvent278.class);
		mMapProtocol.put(279, ChatProtocol.ChatEvent279.class);
		mMapProtocol.put(280, ChatProtocol.ChatEvent280.class);
		mMapProtocol.put(281, ChatProtocol.ChatEvent281.class);
		mMapProtocol.put(282, ChatProtocol.ChatEvent282.class);
		mMapProtocol.put(283, ChatProtocol.ChatEvent283.class);
		mMapProtocol.put(284, ChatProtocol.ChatEvent284.class);
		mMapProtocol.put(285, ChatProtocol.ChatEvent285.class);
		mMapProtocol.put(286, ChatProtocol.ChatEvent286.class);

		// 401 is the only type routed to an ExtraProtocol class.
		mMapProtocol.put(401, ExtraProtocol.ExtraEvent401.class);

		// 501 is the only type routed to a SpecialProtocol class.
		mMapProtocol.put(501, SpecialProtocol.SpecialEvent501.class);
		
		// 群组包
		mMapProtocol.put(130, GroupProtocol.GroupEvent130.class);
		
		mMapProtocol.put(131, GroupProtocol.GroupEvent131.class);
		
		mMapProtocol.put(132, GroupProtocol.GroupEvent132.class);
		
		mMapProtocol.put(133, GroupProtocol.GroupEvent133.class);
		
		mMapProtocol.put(134, GroupProtocol.GroupEvent134.class);
		
		mMapProtocol.put(135, GroupProtocol.GroupEvent135.class);
		
		mMapProtocol.put(136, GroupProtocol.GroupEvent136.class);
		
		// 与 98 使用同一协议类
		mMapProtocol.put(137, GroupProtocol.GroupEvent98.class);
		
		mMapProtocol.put(138, GroupProtocol.GroupEvent138.class);
		
		mMapProtocol.put(139, GroupProtocol.GroupEvent139.class);
		
		mMapProtocol.put(140, GroupProtocol.GroupEvent140.class);
		
		mMapProtocol.put(141, GroupProtocol.GroupEvent141.class);
		
		mMapProtocol.put(142, GroupProtocol.GroupEvent142.class);
		
		mMapProtocol.put(143, GroupProtocol.GroupEvent143.class);
		
		mMapProtocol.put(144, GroupProtocol.GroupEvent144.class);
		
		mMapProtocol.put(145, GroupProtocol.GroupEvent145.class);
		
		mMapProtocol.put(146, GroupProtocol.GroupEvent146.class);
		
		mMapProtocol.put(147, GroupProtocol.GroupEvent147.class);
		
		mMapProtocol.put(148, GroupProtocol.GroupEvent148.class);
		
		mMapProtocol.put(149, GroupProtocol.GroupEvent149.class);
		
		mMapProtocol.put(150, GroupProtocol.GroupEvent150.class);
		
		// 160 to 163 are group types; 163 is registered later, after 183, which works because
		// order is irrelevant.
		mMapProtocol.put(160, GroupProtocol.GroupEvent160.class);
		
		mMapProtocol.put(161, GroupProtocol.GroupEvent161.class);
		
		mMapProtocol.put(162, GroupProtocol.GroupEvent162.class);
		
		// 180 to 195 form a contiguous group range.
		mMapProtocol.put(180, GroupProtocol.GroupEvent180.class);
		
		mMapProtocol.put(181, GroupProtocol.GroupEvent181.class);
		
		mMapProtocol.put(182, GroupProtocol.GroupEvent182.class);
		
		mMapProtocol.put(183, GroupProtocol.GroupEvent183.class);
		
		mMapProtocol.put(163, GroupProtocol.GroupEvent163.class);
		
		mMapProtocol.put(184, GroupProtocol.GroupEvent184.class);
		
		mMapProtocol.put(185, GroupProtocol.GroupEvent185.class);
		
		mMapProtocol.put(186, GroupProtocol.GroupEvent186.class);
		
		mMapProtocol.put(187, GroupProtocol.GroupEvent187.class);
		
		mMapProtocol.put(188, GroupProtocol.GroupEvent188.class);
		
		mMapProtocol.put(189, GroupProtocol.GroupEvent189.class);
		
		mMapProtocol.put(190, GroupProtocol.GroupEvent190.class);
		
		mMapProtocol.put(191, GroupProtocol.GroupEvent191.class);
		
		mMapProtocol.put(192, GroupProtocol.GroupEvent192.class);
		
		mMapProtocol.put(193, GroupProtocol.GroupEvent193.class);
		
		mMapProtocol.put(194, GroupProtocol.GroupEvent194.class);
		
		mMapProtocol.put(195, GroupProtocol.GroupEvent195.class);
		
		mMapProtocol.put(151, GroupProtocol.GroupEvent151.class);
		
		mMapProtocol.put(290, GroupProtocol.GroupEvent290.class);
		
		mMapProtocol.put(291, GroupProtocol.GroupEvent291.class);
		

		// The last chat types, 631, 632, 710 and 711, are registered here and make up the highest
		// keys in the table.
		mMapProtocol.put(631, ChatProtocol.ChatEvent631.class);
		mMapProtocol.put(632, ChatProtocol.ChatEvent632.class);
		
		mMapProtocol.put(710, ChatProtocol.ChatEvent710.class);
		mMapProtocol.put(711, ChatProtocol.ChatEvent711.class);
	}

	/**
	 * The base handler calls this with the numeric event type and the raw payload. The method
	 * returns nothing, so its only observable effects are the sendEvnt call or a log entry.
	 */
	@Override
	public void onEvent(int eType, byte[] bytes) {
		// The try only covers the two checked reflection exceptions thrown by newInstance. Any
		// unchecked exception raised inside unmarshall is not caught here and propagates to the
		// caller.
		try {
			// 根据事件类型找到对应的协议类
			Class<? extends ChannelMessage> aProtocol = mMapProtocol.get(eType);
			// get returns null for any key that was never put. For example, eType 2, 12, 102 or
			// 266 has no entry, so it ends here. For 137 the lookup yields the same class as 98,
			// so the resulting message objects share a class, and sendEvnt receives only the
			// message, not eType.
			if (aProtocol == null) {
				// The unknown type is logged at debug rather than error level, so unregistered
				// events are easy to miss in normal logs.
				LogRegistry.debug("ImModule", "invalid index = " + eType);
				// Returning before newInstance means the payload bytes are never parsed for an
				// unregistered type.
				return;
			}

			// 创建实例协议
			ChannelMessage aChannelMessage = aProtocol.newInstance();

			// 解码
			aChannelMessage.unmarshall(bytes);

			// 发送事件
			sendEvnt(aChannelMessage);
		} catch (InstantiationException e) {
			// Class.newInstance throws InstantiationException when the registered class is
			// abstract, is an interface or has no no-argument constructor. In that case the
			// payload is dropped and nothing is sent, and the %d placeholder is filled with eType.
			LogRegistry.error("ImModule", "InstantiationException: eType=%d",
					eType);
			// The stack trace goes to standard error in addition to the error log entry above, and
			// the method then returns normally.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			// IllegalAccessException arises when the class or its no-argument constructor is not
			// accessible from here. Every registered message class therefore needs an accessible
			// no-argument constructor.
			LogRegistry.error("ImModule", "IllegalAccessException: eType=%d",
					eType);
			// As with the other catch, the event is dropped after logging, and the caller sees a
			// normal return with no exception.
			e.printStackTrace();
		}
	}
}
