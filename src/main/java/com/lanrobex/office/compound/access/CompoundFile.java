/*
 * Opens an existing OLE2 compound document or starts an empty one, wraps its OliveFSFileSystem,
 * and exposes a root Storage through which streams and storages are looked up and created. The
 * file-based constructors check the 8-byte header signature first and the extension second, and
 * only then parse the file. Lookups walk the Storage/Stream tree from the root, and
 * writeFileSystem serializes the whole file system to disk. After close() every field is null, so
 * this object must not be used again.
 */
package com.lanrobex.office.compound.access;

import com.lanrobex.office.compound.exception.FileExtensionErrorException;
import com.lanrobex.office.compound.exception.FileIsNotCompoundException;
import com.lanrobex.office.compound.olivefs.filesystem.OliveFSFileSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilePermission;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * ole2 parser entry<br/>
 * 带根节点<br/>
 * 具有添加Storage和Stream的功能
 */
public class CompoundFile {

	/**
	 * Backing file system that owns all node data, and that root and every Stream ultimately read
	 * from and write to.
	 */
	private OliveFSFileSystem oliveFS;

	// 根结点
	private Storage root;

	// 处理的文件类型
	private OfficeType officeType;

	// 文件名称
	private String fileName;

	/**
	 * 构造方法 根据传入的文档类型，生成相应的parser storage，会生成一个根Storage
	 *
	 * @param officeType 文档类型
	 * @throws IOException
	 */
	public CompoundFile(final OfficeType officeType) throws IOException {
		// Starts an empty in-memory file system with no fileName, so a file only exists once
		// writeFileSystem is called.
		oliveFS = new OliveFSFileSystem();
		root = new Storage(oliveFS.getRoot(), null);
		this.officeType = officeType;
	}

	/**
	 * 构造方法 根据传入的文档类型，获取相应的文件，并对其进行初始化，
	 *
	 * @param file 文件对象
	 * @param officeType 文件类型
	 * @throws IOException
	 */
	public CompoundFile(final File file, final OfficeType officeType) throws IOException {
		// Delegates to the path constructor, so the same signature and extension checks apply.
		this(file.getAbsolutePath(), officeType);
	}

	/**
	 * 构造方法 根据传入的文档类型，获取相应的文件，并对其进行初始化
	 *
	 * @param fileName 文件名称
	 * @param officeType 文档类型
	 * @throws IOException
	 */
	public CompoundFile(final String fileName, final OfficeType officeType) throws IOException {
		// 判断是否满足格式要求 1、字节 2、检测文件扩展名
		if (!isCompoundFile(fileName)) {
			// The signature check runs before the extension check, so a non-compound file with a
			// correct extension still fails here.
			throw new FileIsNotCompoundException("The file: " + fileName + "is not compound file!");
		}

		// The extension must match officeType, for example "Report.DOC" is accepted for WORD
		// because checkExtension lowercases the path.
		if (!checkExtension(fileName, officeType)) {
			throw new FileExtensionErrorException("The extension of the file: " + fileName + " is not correct!");
		}

		// 生成oliveFS
		oliveFS = new OliveFSFileSystem(new FileInputStream(fileName));

		// 保存文件信息
		this.fileName = fileName;

		// 生成根节点 其它都在此基础上
		root = new Storage(oliveFS.getRoot(), null);

		this.officeType = officeType;
	}

	/**
	 * 资源清除
	 */
	public void close() {
		// Destroys the file system before closing root, and then nulls every reference, so any
		// later call on this object fails with a NullPointerException.
		oliveFS.destroy();
		oliveFS = null;
		fileName = null;
		root.close();
		root = null;
	}

	/**
	 * 根据参数获取Stream对应的data
	 *
	 * @param streamName Stream names
	 * @throws IOException
	 */
	public byte[] getStreamData(final String streamName) throws IOException {
		// Stays null when no stream with that name exists anywhere under root.
		byte[] result = null;
		final Stream stream = findStream(root, streamName);
		if (stream != null) {
			// open() reloads the stream's bytes from its node on each call and returns its
			// internal buffer.
			result = stream.open();
		}

		return result;
	}

	/**
	 * 根据名称查找Stream
	 *
	 * @param name
	 */
	public Stream findStream(final String name) {
		return findStream(root, name);
	}

	/**
	 *
	 * 根据名称查找指定storage下的Stream
	 *
	 * @param storage
	 * @param name
	 */
	public Stream findStream(final Storage storage, final String name) {
		// Depth-first search in child order: a storage is searched fully before its later
		// siblings, so the first match in that walk wins.
		Stream result = null;
		final List<Element> children = storage.getChildren();
		for (int i = 0; i != children.size(); i++) {
			Element dn = children.get(i);
			// Storages are tested first so that getChildren is only recursed into on nodes that
			// actually have children.
			if (dn.isStorage()) {
				result = findStream((Storage) dn, name);
				if (result != null) {
					break;
				}
			} else if (dn.isStream() && name.equals(dn.getName())) {
				result = (Stream) dn;
				break;
			}
		}
		return result;
	}

	/**
	 * 根据指定的storage生成对应的子Storage
	 *
	 * @param parent
	 * @param storageName
	 * @throws IOException
	 */
	public Storage createStorage(final Storage parent, final String storageName) throws IOException {
		// The new storage is created under the given parent, which may be any storage, not only
		// root.
		return parent.createStorage(storageName);
	}

	/**
	 * 根据指定的Storage生成对应的Stream
	 *
	 * @param parent
	 * @param streamName
	 * @param data
	 * @throws IOException
	 */
	public Stream createStream(final Storage parent, final String streamName, final InputStream data)
			throws IOException {
		// The stream's content is taken from data at creation time.
		return parent.createStream(streamName, data);
	}

	// 以下为在根节点下生成的Storage或Stream

	public Storage createStorage(final String storageName) throws IOException {
		// Shortcut for createStorage(root, storageName).
		return root.createStorage(storageName);
	}

	/**
	 * Shortcut for createStream(root, streamName, data).
	 */
	public Stream createStream(final String streamName, final InputStream data) throws IOException {
		return root.createStream(streamName, data);
	}

	/**
	 * 将ofs保存为一个文件
	 *
	 * @param outputPath
	 * @throws IOException
	 */
	public void writeFileSystem(final String outputPath) throws IOException {
		// Opening the output stream creates or truncates the target file before anything is
		// written.
		final FileOutputStream stream = new FileOutputStream(outputPath);
		try {
			new FilePermission(outputPath, "read,write,execute,delete");
			oliveFS.writeFilesystem(stream);
			stream.flush();
		} finally {
			// The stream is closed even if writeFilesystem throws.
			stream.close();
		}
	}

	/**
	 * 将ofs保存为一个文件
	 *
	 * @param output
	 * @throws IOException
	 */
	public void writeFileSystem(final File output) throws IOException {
		// Resolves the file to its absolute path and writes through the path overload.
		writeFileSystem(output.getAbsolutePath());
	}

	/**
	 * 检查文件扩展名
	 *
	 * @param fileName 文件完整路径
	 * @param officeType 文档类型
	 */
	private boolean checkExtension(final String fileName, final OfficeType officeType) {
		// Lowercasing makes the suffix match case-insensitive.
		String fileNameLowerCase = fileName.toLowerCase();
		if (OfficeType.WORD == officeType) {
			if (fileNameLowerCase.endsWith(".doc") || fileNameLowerCase.endsWith(".wps")) {
				return true;
			}
		} else if (OfficeType.EXCEL == officeType) {
			if (fileNameLowerCase.endsWith(".xls") || fileNameLowerCase.endsWith(".et")) {
				return true;
			}
		} else if (OfficeType.POWERPOINT == officeType) {
			if (fileNameLowerCase.endsWith(".ppt") || fileNameLowerCase.endsWith(".dps")
					|| fileNameLowerCase.endsWith(".pps")) {
				return true;
			}
		}

		// Also reached when officeType is none of WORD, EXCEL or POWERPOINT, including null.
		return false;
	}

	/**
	 * 返回文件是否为compound格式
	 *
	 * @param filename 文件名
	 * @throws IOException
	 */
	private boolean isCompoundFile(final String filename) throws IOException {
		// 读取文件头的8字节签名
		final RandomAccessFile file = new RandomAccessFile(filename, "r");
		final long magic;
		try {
			file.seek(0);
			// readLong reads the first 8 bytes as a big-endian long, and a file shorter than 8
			// bytes throws EOFException instead of returning false.
			magic = file.readLong();
		} finally {
			file.close();
		}
		// The file is compound only when those 8 bytes equal this fixed signature value.
		return (magic == -3400479537158350111L);
	}

	/**
	 * Null for instances built by the empty constructor and after close().
	 */
	public String getFileName() {
		return fileName;
	}

	public Storage getRoot() {
		return root;
	}

	public OfficeType getOfficeType() {
		return officeType;
	}
}
