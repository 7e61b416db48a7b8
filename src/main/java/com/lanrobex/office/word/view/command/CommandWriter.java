/*
 * Writes the log CommandReader reads: a version line of 1, then one id line and one state line per
 * command, flushed after every command. init must run before write. clearAll reopens and truncates
 * the same file, and if that fails, later writes are ignored.
 */
package com.lanrobex.office.word.view.command;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

public class CommandWriter extends CommandIO {
	
	private File mDataFile;
	private PrintWriter mWriter;
	
	public void init(File dataFile) throws IOException{
		mDataFile = dataFile;
		mWriter = new PrintWriter(dataFile);
		mWriter.println(1);
	}
	
	public void clearAll(){
		close();
		try {
			init(mDataFile);
		}catch (Exception e) {
			mWriter = null;
		} 
	}
	
	public void write(EditCommand command){
		if(mWriter == null){
			return;
		}
		String id = getEditCommandIdByClass(command.getClass());
		mWriter.println(id);
		String state = command.saveState();
		mWriter.println(state);
		mWriter.flush();
	}
	
	public void writeAll(List<EditCommand> commands){
		if(mWriter == null){
			return;
		}
		for(EditCommand command : commands){
			write(command);
		}
	}
	
	public void close() {
		if(mWriter == null){
			return;
		}
		mWriter.close();
		mWriter = null;
	}
	
	
}
