/*
 * Checks the shader sources with the external glslangValidator tool. It also checks that pausing
 * the app switches the GL render mode to WHEN_DIRTY and that resuming switches it back to
 * CONTINUOUSLY.
 */
package app.planet;

import static org.junit.Assert.assertEquals;

import android.opengl.GLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import app.gl.shader.ShaderProgram;

@RunWith(RobolectricTestRunner.class)
public class RenderTest {

	// Robolectric's GL accepts any source, so the shaders are checked as GLSL ES 1.00 here.
	@Test
	public void shadersCompileAsGlslEs100() throws Exception {
		ShaderProgram program = new ShaderProgram();
		assertCompiles( program.getVertexSource(), ".vert" );
		assertCompiles( program.getFragmentSource(), ".frag" );
	}

	/**
	 * glslangValidator must be on the PATH, and it takes the stage from the .vert or .frag suffix.
	 * The output is read before waitFor, so a full pipe cannot stall the tool. The merged output
	 * is the assert message, so a compile error shows in the failure.
	 */
	private static void assertCompiles( String source, String stage ) throws Exception {
		File file = File.createTempFile( "planet", stage );
		Files.write( file.toPath(), source.getBytes() );
		Process validator = new ProcessBuilder( "glslangValidator", file.getPath() ).redirectErrorStream( true ).start();
		String output = new String( validator.getInputStream().readAllBytes() );
		assertEquals( output, 0, validator.waitFor() );
	}

	@Test
	public void pausingTheAppStopsContinuousRendering() {
		// The standin ShadowGLSurfaceView answers getRenderMode, and its GL thread stops drawing
		// while the mode is not continuous.
		ActivityController<PlanetActivity> app = Start.launch();
		PlanetActivity activity = Screen.reveal( app );
		assertEquals( GLSurfaceView.RENDERMODE_CONTINUOUSLY, activity.glView.getRenderMode() );

		app.pause();
		assertEquals( GLSurfaceView.RENDERMODE_WHEN_DIRTY, activity.glView.getRenderMode() );
		app.resume();
		assertEquals( GLSurfaceView.RENDERMODE_CONTINUOUSLY, activity.glView.getRenderMode() );
	}
}
