// The app runs with Robolectric's native graphics: real image decoding and encoding.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package app.planet;

import org.robolectric.annotation.GraphicsMode;
