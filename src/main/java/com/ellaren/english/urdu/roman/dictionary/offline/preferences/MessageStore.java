/*
 * Holds one process-wide message in a static field, plus two fixed Urdu prompt strings, all shared
 * through the class without instances.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.preferences;

public class MessageStore {


	public static String message;
	
	public static String wordInUrduPrompt = "لفظ word کو اردو میں کیا کہتے ہیں؟";
	public static String wordInEnglishPrompt = "لفظ word کو انگریزی میں کیا کہتے ہیں؟";

	public static String getMessage() {
		return message;
	}

	public static void setMessage(String message) {
		MessageStore.message = message;
	}

	
}
