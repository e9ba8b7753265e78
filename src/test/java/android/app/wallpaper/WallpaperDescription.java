package android.app.wallpaper;

/**
 * Test-host fix, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16
 * class in its method signatures, and the SDK 35 android-all lacks it, so WallpaperManager could
 * not load. This empty class lets it load; the methods that take it are never called on SDK 35.
 */
public final class WallpaperDescription {
}
