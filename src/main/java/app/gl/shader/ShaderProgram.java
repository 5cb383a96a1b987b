/*
 * Holds the GLSL ES 1.00 sources for a quad that maps an equirectangular texture onto a round
 * planet view, and feeds that quad on every frame. Once the program is linked,
 * fetchUniformLocations must run to look up the two attribute locations and the nine uniform
 * locations. After that, setUniforms binds the vertex and texture-coordinate buffers and uploads
 * the nine FilterPresets values. uniformNames, the uniforms array and the values array in
 * setUniforms share one index order, so a new control needs the same index in all three.
 */
package app.gl.shader;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * The planet projection: each point of the square view is a direction on the sphere of the
 * equirectangular texture, with the ground (the texture's bottom row) at the centre, the horizon
 * as a ring and the sky outside. The nine FilterPresets values steer it.
 */
public class ShaderProgram {

	/**
	 * Passes the clip-space position through unchanged and hands each vertex's texture coordinate
	 * on to the fragment shader.
	 */
	private static final String vertexSource = "#version 100\n"
			+ "attribute vec4 position;\n"
			+ "attribute vec2 inputTextureCoordinate;\n"
			+ "varying vec2 textureCoordinate;\n"
			+ "void main() {\n"
			+ "	gl_Position = position;\n"
			+ "	textureCoordinate = inputTextureCoordinate;\n"
			+ "}\n";

	// The view point p is moved by the position, turned by the rotation and, ring by ring, by the
	// twist; its radius scaled by the zoom gives the angle from the nadir theta, with a curvature
	// that runs from equidistant towards stereographic as the bulge grows. The direction is then
	// tilted by the latitude and turned by the longitude. Wrap blends in the inverse tube, whose
	// centre is the zenith.
	private static final String fragmentSource = "#version 100\n"
			+ "#ifdef GL_FRAGMENT_PRECISION_HIGH\n"
			+ "precision highp float;\n"
			+ "#else\n"
			+ "precision mediump float;\n"
			+ "#endif\n"
			+ "varying vec2 textureCoordinate;\n"
			+ "uniform sampler2D inputImageTexture;\n"
			+ "uniform float latitude, longitude, hPosition, vPosition, bulge, zoom, wrap, twist, rotation;\n"
			+ "const float PI = 3.14159265;\n"
			+ "vec4 sphere(float theta, float phi) {\n"
			+ "	vec3 d = vec3(sin(theta) * cos(phi), sin(theta) * sin(phi), -cos(theta));\n"
			+ "	float tilt = radians(90.0 - latitude);\n"
			+ "	d = vec3(d.x, d.y * cos(tilt) - d.z * sin(tilt), d.y * sin(tilt) + d.z * cos(tilt));\n"
			+ "	float lon = atan(d.y, d.x) + radians(longitude);\n"
			+ "	float lat = asin(clamp(d.z, -1.0, 1.0));\n"
			+ "	return texture2D(inputImageTexture, vec2(fract(lon / (2.0 * PI) + 0.5), 0.5 - lat / PI));\n"
			+ "}\n"
			+ "void main() {\n"
			+ "	vec2 p = (textureCoordinate - 0.5) * 2.0 - vec2(hPosition, vPosition);\n"
			+ "	float r = length(p) * zoom * 0.1;\n"
			+ "	float phi = atan(p.y, p.x) + radians(rotation) + twist * r * 10.0;\n"
			+ "	float theta = atan(r * bulge) / bulge;\n"
			+ "	gl_FragColor = mix(sphere(theta, phi), sphere(PI - theta, phi), wrap);\n"
			+ "}\n";

	/**
	 * Each name must match a uniform declared in fragmentSource. For a name that is not there,
	 * glGetUniformLocation gives -1, and GL ignores glUniform1f at location -1 without an error,
	 * so the control would do nothing.
	 */
	private static final String[] uniformNames = { "latitude", "longitude", "hPosition", "vPosition", "bulge", "zoom",
			"wrap", "twist", "rotation" };

	/**
	 * Indexed like uniformNames. The entries stay 0 until fetchUniformLocations fills them, so
	 * that call must come before setUniforms.
	 */
	private final int[] uniforms = new int[uniformNames.length];

	private int positionAttrib;
	private int texCoordAttrib;

	public String getVertexSource() {
		return vertexSource;
	}

	public String getFragmentSource() {
		return fragmentSource;
	}

	/**
	 * The locations exist only once the program is linked, so this must run after linking. It
	 * reads both attributes and every uniform by name.
	 */
	public void fetchUniformLocations(int program) {
		positionAttrib = GLES20.glGetAttribLocation(program, "position");
		texCoordAttrib = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
		for (int i = 0; i < uniforms.length; i++) {
			uniforms[i] = GLES20.glGetUniformLocation(program, uniformNames[i]);
		}
	}

	public void runPendingTasks() {
		// Nothing is queued: setUniforms reads the presets each frame.
	}

	public void onSizeChanged(int width, int height) {
		// Nothing to do: the renderer keeps the view square, and the projection works in its
		// texture coordinates.
	}

	// The renderer's sampler is on texture unit 0, this sampler's default. Its attribute names are
	// hidden, so this program binds the buffers to its own attributes.
	public void setUniforms(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
		// glVertexAttribPointer with a client-side buffer reads from the buffer's current
		// position, so each buffer is rewound first. Each vertex takes two tightly packed floats
		// (stride 0).
		vertexBuffer.position(0);
		GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
		GLES20.glEnableVertexAttribArray(positionAttrib);
		textureBuffer.position(0);
		GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
		GLES20.glEnableVertexAttribArray(texCoordAttrib);

		// The presets are read at each call, so a slider change shows on the next frame drawn. As
		// an example, with both positions at 0 the view centre gives p = 0, so theta = 0 and the
		// direction points straight down. At latitude 90 the tilt is 0, lat is -PI/2 and the
		// texture is sampled at v = 0.5 + 0.5 = 1.0, its bottom row.
		ProgressValue[] values = { FilterPresets.latitude, FilterPresets.longitude, FilterPresets.hPosition,
				FilterPresets.vPosition, FilterPresets.bulge, FilterPresets.zoom, FilterPresets.wrap,
				FilterPresets.twist, FilterPresets.rotation };
		for (int i = 0; i < uniforms.length; i++) {
			// glUniform1f sets the value on the program currently in use, so the caller must have
			// bound it with glUseProgram first.
			GLES20.glUniform1f(uniforms[i], values[i].getValue());
		}
	}
}
