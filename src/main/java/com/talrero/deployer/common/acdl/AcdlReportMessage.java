/*
 * Holds one timestamped entry for a deployment report: a message type, text, optional asset and
 * implementation names, optional composite name and type, and an optional exception. All values
 * come in through the constructors, which funnel into the seven-argument one; only the composite
 * fields and the main format can be changed afterwards. toString renders the entry with a
 * MessageFormat. It picks the full pattern only when both asset name and implementation type are
 * present, and appends the exception's stack trace as the last field.
 */
package com.talrero.deployer.common.acdl;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Date;

public class AcdlReportMessage implements Serializable {

	public enum MessageType {
		SUCCESS, ERROR, WARNING, MESSAGE, ADD, UPDATE, IMPORT, EXTRACT, MISSING, DELETE
	}

	private static final long serialVersionUID = 7716662220103762097L;

	private String _text;
	private Date _timestamp;
	private MessageType _msgType;
	private String _compositeName;
	private String _compositeType;
	private String _assetName;
	private String _implType;
	private Exception _e;

	/**
	 * Argument indexes match the array built in toString: 0 timestamp, 1 type, 2 asset name, 3
	 * implementation type, 4 text, 5 stack trace.
	 */
	private MessageFormat _textFormat = new MessageFormat(
			"{0,date," + AcdlConstants.TIMESTAMP_FORMAT + "} {1} {2} ({3}): {4} {5}");
	/**
	 * Skips indexes 2 and 3, so a missing asset name or type never prints as "null ()".
	 */
	private MessageFormat _textFormatWithoutAssetNameAndType = new MessageFormat(
			"{0,date," + AcdlConstants.TIMESTAMP_FORMAT + "} {1}: {4} {5}");

	public AcdlReportMessage(MessageType msgType, String text) {
		this(msgType, text, null, null, null);
	}

	public AcdlReportMessage(MessageType msgType, String text, String assetName, String implType) {
		this(msgType, text, assetName, implType, null);
	}

	public AcdlReportMessage(MessageType msgType, String text, Exception wrappedException) {
		this(msgType, text, null, null, wrappedException);
	}

	public AcdlReportMessage(MessageType msgType, String text, String assetName, String implType,
			Exception wrappedException) {
		// Composite name and type start as null here and can be set later through their setters.
		this(msgType, text, null, null, assetName, implType, wrappedException);
	}

	public AcdlReportMessage(MessageType msgType, String text, String compositeName, String compositeType,
			String assetName, String implType, Exception wrappedException) {
		_text = text;
		_msgType = msgType;
		_compositeName = compositeName;
		_compositeType = compositeType;
		_assetName = assetName;
		_implType = implType;
		_e = wrappedException;
		// The time is taken at construction, not when the message is printed.
		_timestamp = new Date();
	}

	/**
	 * Replaces only the full pattern; entries without an asset name or type still use the shorter
	 * built-in pattern.
	 */
	public void setMessageFormat(MessageFormat format) {
		_textFormat = format;
	}

	public String toString() {
		// Composite name and type are not passed in, so they never appear in the rendered text.
		Object[] args = { _timestamp, _msgType, _assetName, _implType, _text, getWrappedExceptionStackTrace() };
		// Both values must be non-blank after trimming; for example an asset name of "  " falls
		// through to the shorter pattern.
		if (_assetName != null && _assetName.trim().length() != 0 && _implType != null
				&& _implType.trim().length() != 0) {
			return _textFormat.format(args);
		} else {
			return _textFormatWithoutAssetNameAndType.format(args);
		}
	}

	public String getText() {
		return _text;
	}

	public Date getTimestamp() {
		return _timestamp;
	}

	public MessageType getMessageType() {
		return _msgType;
	}

	public String getCompositeName() {
		return _compositeName;
	}

	public void setCompositeName(String compositeName) {
		_compositeName = compositeName;
	}

	public String getCompositeType() {
		return _compositeType;
	}

	public void setCompositeType(String compositeType) {
		_compositeType = compositeType;
	}

	public String getAssetName() {
		return _assetName;
	}

	public String getImplementationType() {
		return _implType;
	}

	public Exception getWrappedException() {
		return _e;
	}

	/**
	 * Returns an empty string when there is no exception, so the last field of the rendered text
	 * is then blank.
	 */
	public String getWrappedExceptionStackTrace() {
		if (_e != null) {
			Writer writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			_e.printStackTrace(printWriter);
			return writer.toString();
		}
		return "";
	}
}
