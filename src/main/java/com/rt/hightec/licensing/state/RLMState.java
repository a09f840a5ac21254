package com.rt.hightec.licensing.state;

/**
 * One RLM status code with its short text and its description.
 */
public class RLMState {

	private final int value;
	private final String text;
	private final String description;

	public RLMState(int value, String text, String description) {
		this.value = value;
		this.text = text;
		this.description = description;
	}

	public int getValue() {
		return value;
	}

	public String getText() {
		return text;
	}

	public String getDescription() {
		return description;
	}
}
