/*
 * Filters a list of log files and folders, without descending past one folder level, into the
 * files to upload and the major files. It picks them by metadata parsed from each file name: pid,
 * time, process name and a major marker. filterLogFiles drives everything: it parses each name
 * with parseLogFileInfo, checks the package in FeedbackService.packageName and the optional time
 * window, and sorts the major list. It then writes a local.txt summary with writeLocalLogFile and
 * puts that file first in the returned list. The caller's logList and majorLogList are changed in
 * place.
 */
package tv.athena.feedback.hide.logupload.filter

import android.text.TextUtils
import app.feedback.FeedbackInfo
import app.feedback.FeedbackLogExporter
import app.feedback.FileTimeComparator
import app.log.DualLogFacade
import tv.athena.feedback.hide.FeedbackService
import tv.athena.util.AppUtils
import tv.athena.util.PathUtils
import util.ErrorReporter
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.LinkedHashMap
import java.util.LinkedHashSet

/**
 * A single-constant enum, so all callers share INSTANCE; it holds no mutable state between calls.
 */
enum class FileFilter {
  INSTANCE;

  private val TAG = "feedback_LogUploadTask"
  /**
   * Pattern for the text after "date_" in a file name; parseDateMillis uses it with the device's
   * default time zone.
   */
  private val dateFormat = "yyyy_MM_dd_HH_mm"

  /**
   * Cuts the name at the last occurrence of character code 46. It returns "" if the name has no
   * such character or it is the last character, and the caller then treats the name as
   * unparseable.
   */
  private fun stripExtension(filename: String): String {
    if (filename.isEmpty()) return ""
    val index = filename.lastIndexOf(46.toChar())
    return if (index > -1 && index < filename.length - 1) {
      val substring = filename.substring(0, index)
      substring
    } else {
      ""
    }
  }

  // 文件名以 "__" 分段，解析 pid_、date_、proc_ 段；含 __major__ 的为 major 日志
  private fun parseLogFileInfo(filename: String): FeedbackInfo? {
    val nameWithoutExt = stripExtension(filename)
    if (nameWithoutExt.isEmpty()) return null
    // Segments are matched only by prefix, so their order does not matter, and a later segment
    // with the same prefix overwrites an earlier one. For a stripped name
    // pid_42__major__proc_com-demo, path is "42", name is "com.demo" and isEnabled is false.
    val split = nameWithoutExt.split("__")
    val logInfo = FeedbackInfo()
    // The major check looks at the full file name, extension included, not at the split segments.
    if (filename.contains("__major__")) {
      logInfo.isEnabled = false
    }
    var i = 0
    val length = split.size
    while (i < length) {
      val str = split[i]
      if (str.startsWith("pid_")) {
        // replace removes every "pid_" in the segment, not only the leading one.
        logInfo.path = str.replace("pid_", "")
      }
      if (str.startsWith("date_")) {
        val timeStr = str.replace("date_", "")
        // An unparseable date yields 0, so the file can then only match the time window through
        // its lastModified value.
        val timeMillis = parseDateMillis(timeStr)
        logInfo.timestamp = timeMillis
      }
      if (str.startsWith("proc_")) {
        logInfo.name = str.replace("proc_", "").replace("-", ".")
      }
      i++
    }
    return logInfo
  }


  /**
   * Writes the summary that goes into the upload. It holds the FeedbackService settings, the
   * window bounds, every entry of logList (folders followed by the files directly inside them) and
   * three counts. Any exception goes to ErrorReporter, and the file is still returned, so the
   * caller checks exists().
   */
  private fun writeLocalLogFile(logList: List<File>, filterLogList: List<File>, majorLogList: List<File>, logTimeStart: Long, logTimeEnd: Long): File {
    val separator = File.separator
    val file = File(PathUtils.getCacheDir(AppUtils.context).absolutePath + separator + "logs" + separator + "local.txt")
    if (!file.parentFile.exists()) {
      file.mkdirs()
    }
    // An existing local.txt is deleted first, so each call writes a fresh summary.
    if (file.exists()) file.delete()
    try {
      val writer = BufferedWriter(FileWriter(file))
      writer.write("feedback配置:\n")
      writer.write("feedBackZipMaxSize：" + FeedbackService.zipMaxSize + "\n")
      writer.write("feedBackMajorPercent：" + FeedbackService.majorPercent + "\n")
      writer.write("feedBackReportPkg：" + FeedbackService.packageName + "\n")
      writer.write("logStartTime：" + logTimeStart + "\n")
      writer.write("logEndTime：" + logTimeEnd + "\n")
      writer.write("version：1.3.39_report_api\n\n")
      writer.write("log目录下的全部文件如下:\n")
      // Counts files only; folder paths are written out but not counted.
      var count = 0
      for (it2 in logList) {
        if (it2.isDirectory) {
          writer.write(it2.path)
          writer.write("\n")
          it2.listFiles()?.also {
            for (it3 in it) {
              if (it3.isFile) {
                writer.write(it3.path)
                writer.write("\n")
                count++
              }
            }
          }
        } else {
          writer.write(it2.path)
          writer.write("\n")
          count++
        }
      }
      writer.write("log目录下的全部文件数目为: $count\n")
      writer.write("添加到压缩目录中的文件数目为: ${filterLogList.size}\n")
      writer.write("添加到压缩目录中的major文件数目为: ${majorLogList.size}\n")

      DualLogFacade.info(TAG, "log目录下的全部文件数目为: $count")
      DualLogFacade.info(TAG, "添加到压缩目录中的文件数目为: ${filterLogList.size}")
      DualLogFacade.info(TAG, "添加到压缩目录中的major文件数目为: ${majorLogList.size}")

      FeedbackLogExporter.appendLog("log目录下的全部文件数目为: $count")
      FeedbackLogExporter.appendLog("添加到压缩目录中的文件数目为: ${filterLogList.size}")
      FeedbackLogExporter.appendLog("添加到压缩目录中的major文件数目为: ${majorLogList.size}")

      writer.close()
    } catch (e: Exception) {
      ErrorReporter.report(e, StringBuilder("getLocalAllFile: "), TAG)
    }
    return file
  }

  /**
   * Builds a new SimpleDateFormat on each call and returns 0 instead of throwing on a bad string.
   */
  private fun parseDateMillis(date: String): Long {
    return try {
      val formatter = SimpleDateFormat(dateFormat)
      val parsed: Date = formatter.parse(date)
      parsed.time
    } catch (e: Exception) {
      e.printStackTrace()
      0L
    }
  }

  private fun sortByModifiedTime(majorLogList: List<File>) {
    // Holds only files that exist, each mapped to its lastModified time, and FileTimeComparator
    // receives this map. The sort mutates the list passed in, so callers must pass a mutable list.
    val sortMap: MutableMap<File, Long> = LinkedHashMap()
    try {
      for (entry in majorLogList) {
        if (entry.exists()) {
          entry.lastModified()
          sortMap[entry] = entry.lastModified()
        }
      }
    } catch (e: Exception) {
      DualLogFacade.errorThrowableFormat(TAG, "Arrays.sort exception", null)
    }
    //按照文件修改时间排序
    Collections.sort(majorLogList, FileTimeComparator(sortMap))
  }

  /**
   * 过滤文件
   */
  fun filterLogFiles(logList: MutableList<File>, majorLogList: MutableList<File>, logTimeStart: Long, logTimeEnd: Long): List<File> {
    // Reverses the caller's logList in place, before anything else. Because the pid rule below
    // depends on iteration order, this reversal decides which out-of-window files are kept. The
    // reversed order also shows up in local.txt.
    try {
      // 调整logList的顺序
      Collections.reverse(logList)
      val filterLogList = ArrayList<File>()
      //根据时间过滤
      DualLogFacade.info(TAG, "feedBackZipMaxSize: " + FeedbackService.zipMaxSize)
      DualLogFacade.info(TAG, "feedBackMajorPercent: " + FeedbackService.majorPercent)
      DualLogFacade.info(TAG, "logTimeStart: " + logTimeStart)
      DualLogFacade.info(TAG, "logTimeEnd: " + logTimeEnd)
      DualLogFacade.info(TAG, "FeedbackService.feedBackReportPkg: " + FeedbackService.packageName)

      FeedbackLogExporter.appendLog("feedBackZipMaxSize: " + FeedbackService.zipMaxSize)
      FeedbackLogExporter.appendLog("feedBackMajorPercent: " + FeedbackService.majorPercent)
      FeedbackLogExporter.appendLog("logTimeStart: " + logTimeStart)
      FeedbackLogExporter.appendLog("logTimeEnd: " + logTimeEnd)
      FeedbackLogExporter.appendLog("FeedbackService.feedBackReportPkg: " + FeedbackService.packageName)

      // The time filter applies only when both bounds are positive and start is before end.
      // Otherwise the else branch keeps every file that passes the parse, package and major rules.
      if (logTimeStart > 0 && logTimeEnd > 0 && logTimeStart < logTimeEnd) {
        var hasGeneralFile = false
        // Pids of files that matched the window. A later out-of-window file with one of these pids
        // is also kept.
        val pidList: MutableSet<String?> = LinkedHashSet()
        // What the no-time branch below would keep; the fallback uses it.
        val allLogList = ArrayList<File>()
        for (file in logList) {
          if (file.isFile) {
            val fileName = file.name
            val logInfo = parseLogFileInfo(fileName)
            if (logInfo == null) continue
            // Files whose info is not complete skip the package, major and time checks and are
            // always kept.
            if (!logInfo.isComplete) {
              filterLogList.add(file)
              allLogList.add(file)
              continue
            }
            // An empty packageName turns the package check off; otherwise the proc_ name must
            // equal it exactly.
            if (!TextUtils.isEmpty(FeedbackService.packageName) && !TextUtils.equals(FeedbackService.packageName, logInfo.name)) {
              //包名不想等，不处理
              continue
            }
            // Major files go to majorLogList and never into filterLogList. majorLogList is only
            // appended to, never cleared.
            if (!logInfo.isEnabled) {
              majorLogList.add(file)
              continue
            }
            allLogList.add(file)
            // A file matches if either its name time or its lastModified lies in [start, end],
            // both bounds inclusive. With start 1000 and end 5000, a file with timestamp 0 and
            // lastModified 3000 is kept.
            var recordTime: Long = logInfo.timestamp
            // 时间范围内的或文件最后一次修改的时间在时间范围内的
            if (logTimeStart <= recordTime && logTimeEnd >= recordTime || (file.lastModified().run { logTimeStart <= this && logTimeEnd >= this })) {
              // 存在操作日志
              if (logInfo.isEnabled) {
                hasGeneralFile = true
              }
              // Only earlier files count. If file A (pid 7, in window) comes before file B (pid 7,
              // out of window), both are kept; if B comes first, B is dropped.
              pidList.add(logInfo.path)
              filterLogList.add(file)
            } else if (pidList.contains(logInfo.path)) {
              // pid 已在时间范围内的文件中出现过
              filterLogList.add(file)
            }
          } else {//目录
            // Only the files directly inside a folder are read; nested folders are skipped.
            val fileList = file.listFiles()
            if (fileList != null && fileList.isNotEmpty()) {
              for (dirFile in fileList) {
                if (dirFile.isDirectory) continue;
                val fileName = dirFile.name
                val logInfo = parseLogFileInfo(fileName)
                if (logInfo == null) continue
                if (!logInfo.isComplete) {
                  filterLogList.add(dirFile)
                  allLogList.add(dirFile)
                  continue
                }
                if (!TextUtils.isEmpty(FeedbackService.packageName) && !TextUtils.equals(FeedbackService.packageName, logInfo.name)) {
                  //包名不相等，不处理
                  continue
                }
                if (!logInfo.isEnabled) {
                  majorLogList.add(dirFile)
                  continue
                }
                allLogList.add(dirFile)
                var recordTime: Long = logInfo.timestamp
                // 时间范围内的或文件最后一次修改的时间在时间范围内的
                if (logTimeStart <= recordTime && logTimeEnd >= recordTime || (dirFile.lastModified().run { logTimeStart <= this && logTimeEnd >= this })) {
                  // 存在操作日志
                  if (logInfo.isEnabled) {
                    hasGeneralFile = true
                  }
                  pidList.add(logInfo.path)
                  filterLogList.add(dirFile)
                } else if (pidList.contains(logInfo.path)) {
                  // pid 已在时间范围内的文件中出现过
                  filterLogList.add(dirFile)
                }
              }
            }
          }
        }
        // Sorts the major list only after every file has been visited, including any that the
        // caller passed in.
        sortByModifiedTime(majorLogList)
        DualLogFacade.info(TAG, "hasGeneralLog： $hasGeneralFile")
        FeedbackLogExporter.appendLog("hasGeneralLog： $hasGeneralFile")
        // The fallback replaces whatever was already collected with the files the no-time branch
        // keeps: the same parse, package and major rules, without the time check.
        if (!hasGeneralFile || filterLogList.isEmpty()) {
          // filterLogList.isEmpty() also covers the case where no file at all matched. When
          // incomplete files were added but no general file matched, the fallback runs anyway.
          DualLogFacade.info(TAG, "no general file or time zone has no log file , add all files")
          // 普通日志不存在或者在操作时间段内找不到日志文件，则>添加所有日志文件
          filterLogList.clear()
          filterLogList.addAll(allLogList)
        }
        DualLogFacade.info(TAG, "filterLogList size: " + filterLogList.size)
        DualLogFacade.info(TAG, "pidList toString: $pidList")

        FeedbackLogExporter.appendLog("filterLogList size: " + filterLogList.size)
        FeedbackLogExporter.appendLog("pidList toString: $pidList")

      } else {
        DualLogFacade.info(TAG, "filterFilesByTime validTimeStart and validTimeEnd is 0 , add all files")
        FeedbackLogExporter.appendLog("filterFilesByTime validTimeStart and validTimeEnd is 0 , add all files")
        //add all files
        for (file in logList) {
          if (file.isFile) {
            val fileName = file.name
            val logInfo = parseLogFileInfo(fileName)
            if (logInfo == null) continue
            if (!logInfo.isComplete) {
              filterLogList.add(file)
              continue
            }
            if (!TextUtils.isEmpty(FeedbackService.packageName) && !TextUtils.equals(FeedbackService.packageName, logInfo.name)) {
              //包名不相等，不处理
              continue
            }
            if (!logInfo.isEnabled) {
              majorLogList.add(file)
              continue
            }

            filterLogList.add(file)
          } else {//目录
            val fileList = file.listFiles()
            if (fileList != null && fileList.isNotEmpty()) {
              for (dirFile in fileList) {
                if (dirFile.isDirectory) continue;
                val fileName = dirFile.name
                val logInfo = parseLogFileInfo(fileName)
                if (logInfo == null) continue
                if (!logInfo.isComplete) {
                  filterLogList.add(dirFile)
                  continue
                }
                if (!TextUtils.isEmpty(FeedbackService.packageName) && !TextUtils.equals(FeedbackService.packageName, logInfo.name)) {
                  //包名不相等，不处理
                  continue
                }
                if (!logInfo.isEnabled) {
                  majorLogList.add(dirFile)
                  continue
                }

                filterLogList.add(dirFile)
              }
            }
          }
        }
        sortByModifiedTime(majorLogList)
        DualLogFacade.info(TAG, "filterLogList size: " + filterLogList.size)
        FeedbackLogExporter.appendLog("filterLogList size: " + filterLogList.size)

      }
      //写入本地文件
      DualLogFacade.info(TAG, "创建记录本地文件和上传文件的txt")
      FeedbackLogExporter.appendLog("创建记录本地文件和上传文件的txt")
      // Receives the reversed logList, so the listing in local.txt follows that order.
      val localFile = writeLocalLogFile(logList, filterLogList, majorLogList, logTimeStart, logTimeEnd)
      //把 local.txt的文件加入到filterLogList 中
      if (localFile.exists()) {
        // local.txt is placed at index 0, ahead of every filtered log.
        filterLogList.add(0, localFile)
      }
      return filterLogList
    } catch (e: Exception) {
      e.printStackTrace()
    }
    // Reached only after an exception. It returns the caller's logList, possibly already reversed,
    // instead of the filtered list.
    return logList
  }

}
