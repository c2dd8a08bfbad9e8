/*
 * Tests file and message helpers. These are the two environment-file checks, Zfile line reading
 * (byte-order mark, line endings and blank lines), a directory walk that picks Java sources, and
 * the Zmsg and Zeil utilities. zwrite writes UTF-8 text. The shared zfieenv.dat is restored in a
 * finally block, and zfsc.dat is deleted afterwards.
 */
package com.caltevik.zj;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;

public class ZfileTest {

	static File zwrite(String path, String text) throws Throwable {
		File f=new File(path);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	@Test
	public void zenvfiles() throws Throwable {
		// zevp is false for the working directory's zfieenv.dat as it stands, and true once the
		// file holds the lines x and P.
		assertFalse(Zfieenv.zevp());
		File env=new File("zfieenv.dat");
		// The file's bytes are kept so the finally block can put them back even when an assertion
		// fails.
		byte[] kept=Files.readAllBytes(env.toPath());
		try {
			zwrite("zfieenv.dat", "x\nP\n");
			assertTrue(Zfieenv.zevp());
		}
		finally {
			Files.write(env.toPath(), kept);
		}
		File sec=new File("zfsc.dat");
		try {
			// With zfsc.dat absent, Zfiesecf throws FileNotFoundException instead of returning.
			sec.delete();
			new Zfiesecf().zevp();
			fail();
		}
		catch (FileNotFoundException e) {
		}
		try {
			// The CRLF lines x and T make zevp false; a single line P makes it throw the
			// invalid-environment Zmsg.
			zwrite("zfsc.dat", "x\r\nT\r\n");
			assertFalse(new Zfiesecf().zevp());
			zwrite("zfsc.dat", "P");
			new Zfiesecf().zevp();
			fail();
		}
		catch (Zmsg m) {
			assertEquals("[-1] Invalid system environment file.", m.zmsgget());
		}
		finally {
			sec.delete();
		}
	}

	@Test
	public void zreadlines() throws Throwable {
		// The leading U+FEFF byte-order mark is dropped, CRLF and LF both end lines, and the empty
		// line is skipped.
		File f=zwrite("target/zlines.txt", "\uFEFF\u4e2d1\r\nline2\n\nline3");
		Zfile zf=new Zfile(f.getPath(), "UTF-8");
		zf.zopen();
		assertArrayEquals(new String[] {"\u4e2d1", "line2", "line3"}, zf.zreadlines(10));
		zf.zclose();
		zwrite(f.getPath(), "abc\ndef");
		zf.zopen();
		// zreadlines stops at its count, leaving def unread.
		assertArrayEquals(new String[] {"abc"}, zf.zreadlines(1));
		zf.zclose();
		zwrite(f.getPath(), "a\r\n\r\nb\r\n\r\n");
		zf.zopen();
		// Blank CRLF lines are skipped both in the middle and at the end.
		assertArrayEquals(new String[] {"a", "b"}, zf.zreadlines(10));
		zf.zclose();
	}

	@Test
	public void zsourcewalk() throws Throwable {
		File root=new File("target/zwalk/sub");
		root.mkdirs();
		zwrite("target/zwalk/A.java", "");
		zwrite("target/zwalk/B.JAVA", "");
		zwrite("target/zwalk/c.txt", "");
		zwrite("target/zwalk/sub/d.java", "");
		// The walk goes into sub and matches the extension in any case, so A.java, B.JAVA and
		// sub/d.java count and c.txt does not.
		final ArrayList found=new ArrayList();
		ArrayList paths=new ArrayList();
		paths.add("target/zwalk");
		new Zfileproc(paths) {
			public void zfileproc(File filepath) {
				found.add(filepath.getName());
			}
		}.zstart();
		assertEquals(3, found.size());
		assertFalse(found.contains("c.txt"));
	}

	@Test
	public void zmessagelists() {
		Zmsg msg=new Zmsg(-1, "Bad", null);
		// zma appends to the message and zmi puts text in front. The -1 code shows in brackets and
		// makes zie true.
		msg.zma(" row");
		msg.zmi("Import: ");
		assertEquals("[-1] Import: Bad row", msg.zmsgget());
		assertTrue(msg.zie() && msg.zim());
		// zms replaces both code and text; with code 2 the text shows without brackets and zie
		// turns false.
		msg.zms(2, "Done");
		assertEquals("Done", msg.zmsgget());
		assertFalse(msg.zie());
		assertFalse(new Zmsg().zim());
		// zfound does not treat every array entry as a member: 7 is found and 3 is not, and
		// zremove leaves {7, 3, 4}.
		Zeil list=new Zeil(new int[] {5, 1, 2, 7, 3, 4});
		assertTrue(list.zfound(7));
		assertFalse(list.zfound(3));
		list.zremove(new Zeil(new int[] {5, 0, 0}));
		assertArrayEquals(new int[] {7, 3, 4}, list.zeil);
	}

}
