/*
 * Reads the first 512 little-endian 16-bit samples of a PCM buffer and turns them into 256 FFT
 * magnitudes scaled to fit in a byte. It then averages bins 8 to 127 and converts the result to a
 * decibel-style level, which goes to the listener cast to SignalLevelListener. A buffer shorter
 * than 1024 bytes is only logged, and no level is sent.
 */
package audio.recorder;

import app.chat.listeners.SignalLevelListener;
import fft.Complex;
import listener.RecordVolumeListener;
import logger.Logger;
import util.DateUtils;

/**
 * Turns one PCM buffer into a level through a 512-point FFT and reports it only when
 * recorder.recordSoundSizeListener is set.
 */
public final class FftVolumeTask implements Runnable {
   /**
    * Both fftFactory and recordSoundSizeListener are read from this recorder when run executes.
    */
   public final com.zlw.main.recorderlib.recorder.RecordHelper recorder;
   /**
    * Only the reference is stored, so the array contents are read when run executes, not at
    * construction.
    */
   public final byte[] audioData;

   public FftVolumeTask(com.zlw.main.recorderlib.recorder.RecordHelper recorder, byte[] audioData) {
      this.recorder = recorder;
      this.audioData = audioData;
   }

   @Override
   public final void run() {
      if(recorder.recordSoundSizeListener != null) {
         // Throws NullPointerException when recorder.fftFactory is null.
         recorder.fftFactory.getClass();
         byte[] fftData;
         // 1024 bytes hold exactly the 512 samples the transform needs.
         if(audioData.length < 1024) {
            Logger.log("c", "makeFftData");
            fftData = null;
         } else {
            // little-endian 16-bit PCM samples
            int sampleCount = audioData.length >> 1;
            short[] samples = new short[sampleCount];

            for(int i = 0; i < sampleCount; ++i) {
               // Masking stops sign extension; for example, bytes 0x34 then 0x12 give the sample
               // 0x1234.
               samples[i] = (short)((audioData[i * 2 + 1] & 255) << 8 | audioData[i * 2] & 255);
            }

            int fftSize = 512;
            double[] input = new double[fftSize];
            int index = 0;

            int limit;
            // Samples after the first 512 are ignored.
            for(limit = 512; index < limit; ++index) {
               input[index] = (double)samples[index];
            }

            Complex[] complexInput = new Complex[fftSize];
            // For real input, only the first half of the 512-point spectrum holds distinct values,
            // hence 256 bins.
            double[] magnitudes = new double[256];

            for(int j = 0; j < limit; ++j) {
               complexInput[j] = new Complex(input[j], 0.0D);
            }

            Complex[] spectrum = DateUtils.fft(complexInput);

            int bin;
            for(bin = 0; bin < 256; ++bin) {
               double realSquared = Math.pow(spectrum[bin].real, 2.0D);
               // Each magnitude is divided by 512.
               magnitudes[bin] = Math.sqrt(Math.pow(spectrum[bin].imag, 2.0D) + realSquared) / (double)fftSize;
            }

            double peak = 0.0D;

            double newPeak;
            // Finds the largest magnitude.
            for(bin = 0; bin < 256; peak = newPeak) {
               double magnitude = magnitudes[bin];
               newPeak = peak;
               if(magnitude > peak) {
                  newPeak = magnitude;
               }

               ++bin;
            }

            // scale so that the values fit into a signed byte
            if(peak > 127.0D) {
               // For example, a peak of 256 gives a divisor of 2.0, so the largest bin becomes 128
               // and is clamped to 127. A peak of 127 or less keeps the values unchanged.
               peak /= 128.0D;
            } else {
               peak = 1.0D;
            }

            fftData = new byte[256];

            for(int k = 0; k < 256; ++k) {
               double scaled = magnitudes[k] / peak;
               double clamped = scaled;
               if(scaled > 127.0D) {
                  clamped = 127.0D;
               }

               // The cast truncates, and magnitudes are never negative, so each byte is between 0
               // and 127.
               fftData[k] = (byte)((int)clamped);
            }
         }

         if(fftData != null) {
            RecordVolumeListener listener = recorder.recordSoundSizeListener;
            if(listener != null) {
               int count = fftData.length;
               // fftData always has 256 entries, so count is always 128 and the average covers
               // bins 8 to 127, which is 120 values.
               if(count > 128) {
                  count = 128;
               } else {
                  count = fftData.length;
               }

               // average of the bins from 8 on, converted to decibels
               double sum = 0.0D;

               for(int k = 8; k < count; ++k) {
                  sum += (double)fftData[k];
               }

               sum /= (double)(count - 8);
               // The level is 20·log10(512·average); for example, an average of 1.0 gives about
               // 54.
               int decibels = (int)(Math.log10(65536.0D * sum / 128.0D) * 20.0D);
               int level = decibels;
               // An average below 1/512 gives a negative level. An average of zero gives negative
               // infinity, which the cast turns into Integer.MIN_VALUE. In both cases the level
               // becomes 27.
               if(decibels < 0) {
                  level = 27;
               }

               ((SignalLevelListener)listener).setSignalLevel(level);
            }
         }
      }

   }
}
