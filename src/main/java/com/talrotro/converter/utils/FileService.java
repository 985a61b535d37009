/*
 * Spring-managed bean whose methods each forward their arguments straight to java.nio.file.Files
 * or java.io.File, with no state, checks or error handling of their own, so every exception from
 * the library reaches the caller unchanged. File overloads convert to Path with toPath and reuse
 * the Path version. The listFiles overloads go the other way, converting Path to File, and replace
 * the null that File.listFiles can return with an empty list.
 */
package com.talrotro.converter.utils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.CopyOption;
import java.nio.file.DirectoryStream;
import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import org.springframework.stereotype.Component;

@Component
public class FileService {
  /**
   * File.getFreeSpace returns 0 rather than throwing when the path does not name a partition, so 0
   * can mean either a full disk or a bad path.
   */
  public long getFreeSpace(String file) {
    return new File(file).getFreeSpace();
  }

  /**
   * As with free space, a path that names no partition gives 0 instead of an exception.
   */
  public long getTotalSpace(String file) {
    return new File(file).getTotalSpace();
  }

  /**
   * A null file fails with NullPointerException on toPath before any filesystem check.
   */
  public boolean exists(File file) {
    return exists(file.toPath());
  }

  /**
   * Files.exists follows symbolic links and also returns false when existence cannot be
   * determined, so false does not prove absence.
   */
  public boolean exists(Path path) {
    return Files.exists(path);
  }

  public boolean isDirectory(Path file) {
    return Files.isDirectory(file);
  }

  /**
   * Throws NoSuchFileException when the path is missing and DirectoryNotEmptyException for a
   * non-empty directory; deleteIfExists below tolerates the first case.
   */
  public void delete(Path file) throws IOException {
    Files.delete(file);
  }

  /**
   * Walks with no visit options and unlimited depth, so symbolic links are not followed.
   */
  public void walkFileTree(Path start, FileVisitor<Path> visitor) throws IOException {
    Files.walkFileTree(start, visitor);
  }

  public SeekableByteChannel newByteChannel(
      Path path, OpenOption... options) throws IOException {
    return Files.newByteChannel(path, options);
  }

  public void move(Path source, Path target, CopyOption... options) throws IOException {
    Files.move(source, target, options);
  }

  /**
   * The returned stream is owned by the caller and must be closed.
   */
  public InputStream newInputStream(Path path, OpenOption... options) throws IOException {
    return Files.newInputStream(path, options);
  }

  public long size(Path path) throws IOException {
    return Files.size(path);
  }

  /**
   * The returned stream holds an open directory handle, can be iterated only once and must be
   * closed by the caller.
   */
  public DirectoryStream<Path> newDirectoryStream(Path dir) throws IOException {
    return Files.newDirectoryStream(dir);
  }

  public DirectoryStream<Path> newDirectoryStream(
      Path dir, DirectoryStream.Filter<Path> filter) throws IOException {
    return Files.newDirectoryStream(dir, filter);
  }

  public byte[] readAllBytes(File file) throws IOException {
    return readAllBytes(file.toPath());
  }

  public byte[] readAllBytes(Path path) throws IOException {
    return Files.readAllBytes(path);
  }

  public void walkFileTree(Path start, Set<FileVisitOption> options,
                           int maxDepth, FileVisitor<Path> visitor) throws IOException {
    Files.walkFileTree(start, options, maxDepth, visitor);
  }

  /**
   * Fails with FileAlreadyExistsException if the path exists, and fails if the parent is missing.
   */
  public Path createDirectory(Path dir) throws IOException {
    return Files.createDirectory(dir);
  }

  /**
   * Creates missing parents too, and does not fail when the directory already exists.
   */
  public Path createDirectories(Path dir) throws IOException {
    return Files.createDirectories(dir);
  }

  public void deleteIfExists(Path path) throws IOException {
    Files.deleteIfExists(path);
  }

  public boolean isRegularFile(Path path) {
    return Files.isRegularFile(path);
  }

  public boolean isSymbolicLink(Path path) {
    return Files.isSymbolicLink(path);
  }

  /**
   * Argument order is the new link first and the existing target second.
   */
  public Path createSymbolicLink(Path link, Path target) throws IOException {
    return Files.createSymbolicLink(link, target);
  }

  public Path setLastModifiedTime(Path path, FileTime time) throws IOException {
    return Files.setLastModifiedTime(path, time);
  }

  public FileTime getLastModifiedTime(Path path, LinkOption... options) throws IOException {
    return Files.getLastModifiedTime(path, options);
  }

  public Path readSymbolicLink(Path link) throws IOException {
    return Files.readSymbolicLink(link);
  }

  public <A extends BasicFileAttributes> A readAttributes(
      Path path, Class<A> type, LinkOption... options) throws IOException {
    return Files.readAttributes(path, type, options);
  }

  public OutputStream newOutputStream(Path path, OpenOption... options) throws IOException {
    return Files.newOutputStream(path, options);
  }

  /**
   * With no open options the file is created if needed and truncated if it exists.
   */
  public void write(Path path, byte[] bytes) throws IOException {
    Files.write(path, bytes);
  }

  public Iterable<File> listFiles(File file){
    final File[] array = file.listFiles();
    // File.listFiles returns null when the path is not a directory or cannot be read, so both
    // cases show up here as an empty result, and the Arrays.asList view cannot grow.
    return array == null ? Collections.emptyList() : Arrays.asList(array);
  }

  public Iterable<File> listFiles(File file, FilenameFilter filter){
    final File[] array = file.listFiles(filter);
    return array == null ? Collections.emptyList() : Arrays.asList(array);
  }

  public Iterable<File> listFiles(Path path){
    // Path.toFile works only for paths on the default filesystem.
    return listFiles(path.toFile());
  }

  public Iterable<File> listFiles(Path path, FilenameFilter filter){
    return listFiles(path.toFile(), filter);
  }
}
