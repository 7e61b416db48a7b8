package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels of a trace format that not every point records.
 */
public class IntermittentChannelsType extends ElementRecord {

	public List<ChannelType> channel = new ArrayList<ChannelType>();

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("channel".equals(name)) {
			ChannelType child = new ChannelType();
			channel.add(child);
			return child;
		}
		return super.getHandlerWithSetMember(name);
	}
}
