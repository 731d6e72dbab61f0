/*
 * Reason phrase for a status code; every other code gets "Internal Server Error".
 */
package com.b.a.a;

public class StatusCodes {
	public static String reasonPhrase(int statusCode) {
		switch (statusCode) {
			case 200:
				return "OK";
			case 404:
				return "Not Found";
			default:
				return "Internal Server Error";
		}
	}
}
