/*
 * Only a nested enum whose constants carry no data or behaviour.
 */
package com.sg.dalsano.paper.camera;

/**
 * Holds the states that the save screens step through between their worker and UI threads.
 */
public class SimpleCamera {

	public enum RunLevel {
		None, SaveImage, ToastSaveSuccess, ToastSaveFailure
	}
}
