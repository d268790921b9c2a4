/*
 * Wraps a MIDP media Player that plays one looping MIDI track at a time. playMidi closes any
 * current player, creates a new one from a class resource, loops it without end, starts it and
 * raises its volume to at least the shared volume. The enabled flag only blocks playMidi, so
 * stopMusic, resumeMusic and closeMusic still act on the current player. play, stop, release and
 * reset delegate to these methods, and releaseAll also closes the cached player array.
 */
package dormerix.system;

import dormerix.game.Log;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer {
    private static int DEFAULT_VOLUME = 50;
    /**
     * Static and shared, so OptionsScreen can save and load it.
     */
    public static int volume = DEFAULT_VOLUME;
    private boolean enabled = true;
    private Player currentPlayer;

    public final void enable() {
        enabled = true;
    }

    public final void disable() {
        enabled = false;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void playMidi(String fileName) {
        System.out.println("SOUND TO LAUNCH: " + fileName);

        // When disabled, no new track starts and a track already playing is left alone.
        if (!enabled) {
            return;
        }

        try {
            System.out.println("SOUND NAME: " + fileName);

            // The previous track is stopped and closed first, so only one player exists at a time.
            if (currentPlayer != null) {
                currentPlayer.stop();
                currentPlayer.close();
                currentPlayer = null;
            }

            currentPlayer = Manager.createPlayer(this.getClass().getResourceAsStream(fileName), "audio/midi");
            // A loop count of -1 makes the player repeat without end.
            currentPlayer.setLoopCount(-1);
            currentPlayer.start();

            if (currentPlayer != null) {
                VolumeControl volumeControl = (VolumeControl) currentPlayer.getControl("VolumeControl");

                if (volumeControl != null) {
                    // Never lowers the player's level: with volume 50, a level of 80 stays 80 and
                    // a level of 30 rises to 50.
                    volumeControl.setLevel(Math.max(volume, volumeControl.getLevel()));
                }
            }
        } catch (Exception e) {
            // A failure to create or start the track is logged; the old player is already gone by
            // then.
            e.printStackTrace();
            Log.log(2, "Playing mid failed");
        }
    }

    public final void play(String fileName) {
        playMidi(fileName);
    }

    public final void stop() {
        stopMusic();
    }

    public final void release() {
        closeMusic();
    }

    public final void reset() {
        releaseAll();
    }

    /**
     * Stop keeps the player so resumeMusic can restart it, while closeMusic discards it.
     */
    public final void stopMusic() {
        try {
            if (currentPlayer != null) {
                currentPlayer.stop();
            }
        } catch (Exception ignored) {
            // Ignored
        }
    }

    public final void resumeMusic() {
        try {
            if (currentPlayer != null) {
                currentPlayer.start();
            }
        } catch (Exception ignored) {
            // Ignored
        }
    }

    public final void closeMusic() {
        try {
            if (currentPlayer != null) {
                currentPlayer.stop();
                currentPlayer.close();
                currentPlayer = null;
            }
        } catch (Exception ignored) {
            // Ignored
        }
    }

    public final void releaseAll() {
        this.closeMusic();

        // The bound 15 matches the size of cachedPlayers; each entry is stopped, closed and
        // cleared on its own, so one failure does not skip the rest.
        for (int index = 0; index < 15; ++index) {
            try {
                if (cachedPlayers[index] != null) {
                    cachedPlayers[index].stop();
                    cachedPlayers[index].close();
                    cachedPlayers[index] = null;
                }
            } catch (Exception e) {
                // Ignored
            }
        }
    }

    static {
        String[] midiResources = new String []{"/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid", "/skiJump.mid"};
        String[] waveResources = new String []{"/crowd_1.wav", "/snow_skate_1.wav", "/snow_skate_2.wav", "/beep_start_1.wav", "/beep_start_2.wav"};
    }

    private Player[] cachedPlayers = new Player[15];

    public SoundPlayer() {
        boolean[] loopingFlags = new boolean[]{true, true, true, true};
    }

    public final boolean supportsMixing() {
        try {
            // A missing "supports.mixing" property makes compareTo throw on null, which the catch
            // turns into false.
            return System.getProperty("supports.mixing").compareTo("true") == 0;
        } catch (Exception ignored) {
            return false;
        }
    }
}
