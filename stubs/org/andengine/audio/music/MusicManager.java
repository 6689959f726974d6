// Stand-in for AndEngine's MusicManager: handed to music; there is no sound device.
package org.andengine.audio.music;

public class MusicManager {
}
