package voice;

import java.util.Arrays;

/**
 * Shifts the voice's pitch by a factor, keeping its length: a phase vocoder (Hann frames of 512
 * samples, hop 128) that moves each spectral peak, with the bins around it, to its frequency times
 * the factor. Its output lags its input by one frame.
 */
public class PhaseVocoder
{
	static final PhaseVocoder instance = new PhaseVocoder();
	static final int SIZE = 512;
	static final int HOP = SIZE / 4;
	static final int HALF = SIZE / 2;
	static final double EXPECTED = 2.0 * Math.PI * HOP / SIZE;

	volatile float pitch = 1.0f;
	final double[] input = new double[SIZE];
	final double[] output = new double[HOP];
	final double[] accumulator = new double[SIZE];
	final double[] lastPhase = new double[HALF + 1];
	final double[] sumPhase = new double[HALF + 1];
	int fill = SIZE - HOP;

	public static PhaseVocoder getInstance()
	{
		return instance;
	}

	public void setPitch(float pitch)
	{
		this.pitch = pitch;
	}

	public synchronized short[] process(short[] frame)
	{
		short[] out = new short[frame.length];
		for (int i = 0; i < frame.length; ++i) {
			input[fill] = frame[i];
			out[i] = (short) Math.max(-32768, Math.min(32767, Math.round(output[fill - (SIZE - HOP)])));
			if (++fill == SIZE) {
				fill = SIZE - HOP;
				processFrame();
			}
		}
		return out;
	}

	void processFrame()
	{
		double[] re = new double[SIZE];
		double[] im = new double[SIZE];
		for (int k = 0; k < SIZE; ++k)
			re[k] = input[k] * window(k);
		fft(re, im, -1);

		// Each bin's true frequency, in bins, from how far its phase moved beyond the expected
		// advance since the last frame.
		double[] magnitude = new double[HALF + 1];
		double[] phase = new double[HALF + 1];
		double[] frequency = new double[HALF + 1];
		int[] peak = new int[HALF + 1];
		for (int k = 0; k <= HALF; ++k) {
			magnitude[k] = Math.hypot(re[k], im[k]);
			phase[k] = Math.atan2(im[k], re[k]);
			double delta = phase[k] - lastPhase[k] - k * EXPECTED;
			lastPhase[k] = phase[k];
			frequency[k] = k + (delta - 2.0 * Math.PI * Math.round(delta / (2.0 * Math.PI))) / EXPECTED;
		}
		// Each peak moves to its frequency times the factor, its phase advancing at that frequency.
		for (int k = 0; k <= HALF; ++k) {
			peak[k] = k;
			while (true) {
				if ((peak[k] < HALF) && (magnitude[peak[k] + 1] > magnitude[peak[k]]))
					++peak[k];
				else if ((peak[k] > 0) && (magnitude[peak[k] - 1] > magnitude[peak[k]]))
					--peak[k];
				else
					break;
			}
			int shifted = Math.round(k * pitch);
			if ((peak[k] == k) && (shifted <= HALF))
				sumPhase[shifted] = (sumPhase[shifted] + frequency[k] * pitch * EXPECTED) % (2.0 * Math.PI);
		}
		// The bins under a peak move with it and keep their phases relative to its phase, so the
		// peak keeps its shape.
		Arrays.fill(re, 0.0);
		Arrays.fill(im, 0.0);
		for (int k = 0; k <= HALF; ++k) {
			int shifted = Math.round(peak[k] * pitch);
			int bin = k + shifted - peak[k];
			if ((shifted > HALF) || (bin < 0) || (bin > HALF))
				continue;
			double angle = sumPhase[shifted] + phase[k] - phase[peak[k]];
			re[bin] += magnitude[k] * Math.cos(angle);
			im[bin] += magnitude[k] * Math.sin(angle);
		}
		for (int k = HALF + 1; k < SIZE; ++k) {
			re[k] = re[SIZE - k];
			im[k] = -im[SIZE - k];
		}
		fft(re, im, 1);

		// Windowed twice with Hann at a quarter-frame hop, the overlapping frames add up to 1.5.
		for (int k = 0; k < SIZE; ++k)
			accumulator[k] += window(k) * re[k] / (SIZE * 1.5);
		System.arraycopy(accumulator, 0, output, 0, HOP);
		System.arraycopy(accumulator, HOP, accumulator, 0, SIZE - HOP);
		Arrays.fill(accumulator, SIZE - HOP, SIZE, 0.0);
		System.arraycopy(input, HOP, input, 0, SIZE - HOP);
	}

	static double window(int k)
	{
		return 0.5 - 0.5 * Math.cos(2.0 * Math.PI * k / SIZE);
	}

	static void fft(double[] re, double[] im, int sign)
	{
		int half = re.length / 2;
		if (half == 0)
			return;
		double[] evenRe = new double[half], evenIm = new double[half], oddRe = new double[half], oddIm = new double[half];
		for (int i = 0; i < half; ++i) {
			evenRe[i] = re[2 * i];
			evenIm[i] = im[2 * i];
			oddRe[i] = re[2 * i + 1];
			oddIm[i] = im[2 * i + 1];
		}
		fft(evenRe, evenIm, sign);
		fft(oddRe, oddIm, sign);
		for (int k = 0; k < half; ++k) {
			double cos = Math.cos(sign * Math.PI * k / half);
			double sin = Math.sin(sign * Math.PI * k / half);
			double xr = oddRe[k] * cos - oddIm[k] * sin;
			double xi = oddRe[k] * sin + oddIm[k] * cos;
			re[k] = evenRe[k] + xr;
			im[k] = evenIm[k] + xi;
			re[k + half] = evenRe[k] - xr;
			im[k + half] = evenIm[k] - xi;
		}
	}
}
