package com.lanrobex.office.powerpoint.view.opengl;

/**
 * Thrown when OpenGL ES (EGL) is not available or a session cannot be set up.
 */
public class OpenGLUnsupportedException extends Exception {

	private static final long serialVersionUID = 1L;

	public OpenGLUnsupportedException() {
		super();
	}

	public OpenGLUnsupportedException(String message) {
		super(message);
	}
}
