package com.b.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A stream copier that logs how long each read and each write takes.
 */
public class TimedStreamCopier implements StreamCopier
{
	@Override
	public void copy(InputStream in, OutputStream out, long total, String finalLocation) throws IOException
	{
		int BUFF_SIZE = 65536;
		byte[] data = new byte[BUFF_SIZE];
		int curRead = data.length;

		int count = 0;
		// Never request more than total bytes; a body shorter than the buffer is read in one call.
		if (total <= curRead)
			curRead = (int) total;
		long start = System.currentTimeMillis();
		while ((count = in.read(data, 0, curRead)) > 0)
		{
			System.err.println("Read " + count + " cost " + (System.currentTimeMillis() - start));
			long writeStart = System.currentTimeMillis();
			out.write(data, 0, count);
			System.err.println("Write " + count + " cost " + (System.currentTimeMillis() - writeStart));
			start = System.currentTimeMillis();
			total -= count;
			// the next read asks for no more than the last one returned
			curRead = count;
			// When total reaches zero the next read asks for zero bytes, returns 0 and ends the
			// loop.
			if (total <= count)
				curRead = (int) total;
		}

	}
}
