/*
 * Checks the default text layout of AcdlReportMessage and that a custom MessageFormat replaces
 * that layout.
 */
package com.talrero.deployer.common.acdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;

import org.junit.Test;

import com.talrero.deployer.common.acdl.AcdlReportMessage.MessageType;

public class AcdlReportMessageTest {

	@Test
	public void printsTextTypeAssetAndException()
	{
		AcdlReportMessage added = new AcdlReportMessage(MessageType.ADD, "Asset added", "orders:submit", "flow");
		String timestamp = new SimpleDateFormat(AcdlConstants.TIMESTAMP_FORMAT).format(added.getTimestamp());
		// The default layout is timestamp, type, asset, implementation type in parentheses, then
		// the text followed by one space.
		assertEquals(timestamp + " ADD orders:submit (flow): Asset added ", added.toString());

		AcdlReportMessage failed = new AcdlReportMessage(MessageType.ERROR, "Failed", "orders:submit", " ",
				new IOException("disk full"));
		// The offset skips a timestamp as long as the first one. With a blank implementation type
		// the asset and parentheses are left out, and the exception's class, message and stack
		// trace follow the text.
		assertTrue(failed.toString().startsWith(" ERROR: Failed java.io.IOException: disk full", timestamp.length()));
		assertTrue(failed.toString().contains("\tat com.talrero.deployer.common.acdl.AcdlReportMessageTest"));

		// In this format, argument 1 is the message type and argument 2 is the asset name.
		added.setMessageFormat(new MessageFormat("{1} {2}"));
		assertEquals("ADD orders:submit", added.toString());
	}
}
