/*
 * zutiSerializableCreate serialises an object into a byte buffer, and zutiSerializableWrite then
 * writes the buffer's size and bytes. zutiSerializableRead reads a length, then exactly that many
 * bytes, and deserialises them, turning a class it cannot find into a Zmsg.
 */
package com.caltevik.zp;

import com.caltevik.zj.Zmsg;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;

/**
 * Serialised objects in a spool file: an int length, then the bytes.
 */
public class Zprtcmdutil {

static Object zutiSerializableRead(RandomAccessFile splfile) throws Zmsg, IOException {
	byte[] buf = new byte[splfile.readInt()];
	splfile.readFully(buf);
	ObjectInputStream objis = new ObjectInputStream(new ByteArrayInputStream(buf));
	try {
	return objis.readObject();
	} catch (ClassNotFoundException e) {
		throw new Zmsg(-1, "" + e);
	}
}

static void zutiSerializableCreate(ByteArrayOutputStream byteos, Object obj) throws Zmsg, IOException {
	ObjectOutputStream objos = new ObjectOutputStream(byteos);
	objos.writeObject(obj);
	// Closing flushes the stream, so the buffer is complete before its size is written.
	objos.close();
}

static void zutiSerializableWrite(RandomAccessFile splfile, ByteArrayOutputStream byteos) throws IOException {
	splfile.writeInt(byteos.size());
	splfile.write(byteos.toByteArray());
}
}
