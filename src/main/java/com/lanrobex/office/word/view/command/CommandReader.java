/*
 * Reads a command log. The first line must be the integer 1, and a bad header closes the scanner
 * before the exception leaves the constructor. After the header, each command takes two lines. The
 * first token of the id line picks the class, a new instance is created, and the state line goes
 * to its restoreState. Any failure in readNext is rethrown as an IOException carrying the cause.
 */
package com.lanrobex.office.word.view.command;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;

public class CommandReader extends CommandIO {
	private Scanner mReader;

	public CommandReader(File file) throws IOException{
		mReader = new Scanner(file);
		int version;
		try{
			version = Integer.parseInt(mReader.nextLine());
		}catch(RuntimeException e){
			close();
			throw e;
		}
		if(version != 1){
			close();
			IOException exception = new IOException();
			exception.initCause(new UnsupportedOperationException("unknown version: " + version));
			throw exception;
		}
	}

	public boolean hasNext() throws IOException{
		if(mReader == null){
			return false;
		}
		return mReader.hasNextLine();
	}
	
	public EditCommand readNext() throws IOException{
		try{
		String id = mReader.nextLine();
		Scanner idScanner = new Scanner(id);
		String className = idScanner.next();
		String state = mReader.nextLine();
		EditCommand command = (EditCommand) (getEditCommandClassById(className).newInstance());
		command.restoreState(state);
		return command;
		}catch(Exception e){
			IOException exception = new IOException();
			exception.initCause(e);
			throw exception;
		}
	}
	
	
	public void close(){
		if(mReader == null){
			return;
		}
		mReader.close();
		mReader = null;
	}
}
