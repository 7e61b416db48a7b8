/*
 * Holds one EGL display, config, context and offscreen pbuffer surface, so drawing can happen
 * without a window. start must run first: it initializes the default display, picks an RGBA8888
 * pbuffer config with a 16-bit depth buffer and creates a context with no surface. OpenGLDrawing
 * calls createSurface whenever its size changes, which replaces the pbuffer and binds it with the
 * context. finish releases the surface, context and display in that order.
 */
package com.lanrobex.office.powerpoint.view.opengl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

import olivejavax.oliveannotation.Nonnull;

class OpenGLHelper {

	private EGLConfig config;
	private EGL10 egl;
	private EGLDisplay display;
	private EGLContext context;
	private EGLSurface surface;

	boolean start() throws OpenGLUnsupportedException {
		this.egl = (EGL10) EGLContext.getEGL();
		// Get default display
		this.display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		initEGL();
		// Choose Config
		this.config = chooseEGLConfig();
		// Create Context
		this.context = egl
				.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, null);
		// Set no surface
		this.surface = null;
		// The display and context results are judged only through this one error code.
		int error = egl.eglGetError();
		if (error != EGL10.EGL_SUCCESS) {
			throw new OpenGLUnsupportedException("Unknow Error. Error : "
					+ error);
		}
		return true;
	}

	public void finish() {
		// The surface is unbound before it is destroyed so it is not current when freed. Each
		// field is set to null so a repeated finish skips it.
		if (this.surface != null) {
			egl.eglMakeCurrent(this.display, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			egl.eglDestroySurface(this.display, this.surface);
			this.surface = null;
		}
		if (this.context != null) {
			egl.eglDestroyContext(this.display, context);
			this.context = null;
		}

		if (this.display != null) {
			egl.eglTerminate(this.display);
			this.display = null;
		}
	}

	/**
	 * Create offceen surface.
	 */
	@Nonnull
	public GL createSurface(int width, int height)
			throws OpenGLUnsupportedException {
		// A pbuffer from an earlier size is unbound and destroyed before the new one is made, so
		// only one surface exists at a time.
		if (this.surface != null) {

			egl.eglMakeCurrent(this.display, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			egl.eglDestroySurface(this.display, this.surface);
		}
		int[] attrib_list = new int[] { EGL10.EGL_WIDTH, width,
				EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE };
		this.surface = egl.eglCreatePbufferSurface(this.display, config,
				attrib_list);
		// Check creation result.
		if (this.surface == EGL10.EGL_NO_SURFACE) {
			// Cleared so that a later createSurface or finish does not try to destroy the failed
			// surface. throwError only builds the exception.
			this.surface = null;
			throw throwError(egl.eglGetError());
		}
		// Bind the surface
		egl.eglMakeCurrent(this.display, this.surface, this.surface,
				this.context);
		// Create OpenGL and return it.
		return this.context.getGL();
	}

	EGLConfig getEGLConfig() {
		return this.config;
	}

	private void initEGL() throws OpenGLUnsupportedException {
		// eglInitialize writes the major and minor version here, but those values are never read.
		// Only the error code decides success.
		int[] version = new int[2];
		egl.eglInitialize(this.display, version);
		int error = egl.eglGetError();
		if (error == EGL10.EGL_SUCCESS) {
		} else {
			throw new OpenGLUnsupportedException("Initialize fail. Error : "
					+ error);
		}
	}

	@Nonnull
	private EGLConfig chooseEGLConfig() throws OpenGLUnsupportedException {
		int[] configAttribs = new int[] { EGL10.EGL_SURFACE_TYPE,
				EGL10.EGL_PBUFFER_BIT, EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8,
				EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
				EGL10.EGL_NONE };

		// Only one matching config is requested, so a null first slot means no config met the
		// attributes.
		EGLConfig configArray[] = new EGLConfig[1];
		int[] numConfigs = new int[1];
		egl.eglChooseConfig(this.display, configAttribs, configArray,
				configArray.length, numConfigs);
		EGLConfig config = configArray[0];
		if (config == null) {
			throw new OpenGLUnsupportedException("No validate config.");
		}
		return config;
	}

	/**
	 * Maps an eglGetError code to an exception named after it, or falls back to the raw number. It
	 * returns the exception instead of throwing it, so callers write throw throwError(...).
	 */
	private OpenGLUnsupportedException throwError(int error) {
		if (error == EGL10.EGL_BAD_DISPLAY) {
			return new OpenGLUnsupportedException("EGL_BAD_DISPLAY");
		} else if (error == EGL10.EGL_NOT_INITIALIZED) {
			return new OpenGLUnsupportedException("EGL_NOT_INITIALIZED");
		} else if (error == EGL10.EGL_BAD_CONFIG) {
			return new OpenGLUnsupportedException("EGL_BAD_CONFIG");
		} else if (error == EGL10.EGL_BAD_ATTRIBUTE) {
			return new OpenGLUnsupportedException("EGL_BAD_ATTRIBUTE");
		} else if (error == EGL10.EGL_BAD_ALLOC) {
			return new OpenGLUnsupportedException("EGL_BAD_ALLOC");
		} else if (error == EGL10.EGL_BAD_MATCH) {
			return new OpenGLUnsupportedException("EGL_BAD_MATCH");
		} else {
			return new OpenGLUnsupportedException("Unknow EGL ERROR : " + error);
		}
	}

}
