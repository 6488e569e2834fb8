package com.ixvetix.home.util;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ixvetix.common.logging.Log;
import com.ixvetix.home.R;

import java.io.File;

/**
 * Utility class for opening/viewing PDFs, and downloading them for that purpose.
 */
public class PdfUtils {

	private static final String LOG_TAG = "PdfUtils";


	/** The mime-type to use when a program can open a PDF */
	public static final String PDF_MIME_TYPE = "application/pdf";

	/** The mime-type to use when a program can open a generic HTML page */
	private static final String HTML_MIME_TYPE = "text/html";

	/** The prefix to use when opening a web page in Google Drive's PDF reader */
	private static final String GOOGLE_DRIVE_PDF_READER_PREFIX = "https://drive.google.com/viewer?url=";

	/**
	 * Downloads and opens a PDF on the local device for viewing.
	 *
	 * If the local device does not support PDF viewing, then the Google Drive PDF reader is used.
	 * If the user chooses not to use the Google Drive PDF reader, then nothing is done and no
	 * more PDF is opened.
	 *
	 * @param context Context Base context.
	 * @param pdfUrl URL of the PDF to download and open
	 */
	public static void showPdfUrl(final Context context, String pdfUrl) {
		if (isPdfSupported(context)) {
			// No loading state, so nothing is hidden when the download finishes.
			downloadAndOpenPdf(context, pdfUrl, null);
		} else {
            askToOpenPdfThroughGoogleDrive(context, pdfUrl);
		}
	}

    /**
     * Downloads and opens a PDF on the local device for viewing.
     *
     * If the local device does not support PDF viewing, then the Google Drive PDF reader is used.
     * If the user chooses not to use the Google Drive PDF reader, then nothing is done and no
     * more PDF is opened.
     *
     * @param context Context Base context.
     * @param pdfUrl URL of the PDF to download and open
     * @param loadingState Loading UI indicator.
     */
    public static void showPdfUrl(final Context context, String pdfUrl,
                                  final LoadingState loadingState) {
        if (isPdfSupported(context)) {
            downloadAndOpenPdf(context, pdfUrl, loadingState);
        } else {
            askToOpenPdfThroughGoogleDrive(context, pdfUrl);
            // Only this branch hides loading here; the download branch hides it from the
            // completion receiver.
            if (loadingState != null) {
                loadingState.showLoading(false);
            }
        }
    }

	/**
	 * Downloads and opens a PDF for viewing on the local device.
	 *
	 * @param context Context Base context.
	 * @param pdfUrl URL of the PDF to download and open
	 * @param loadingState Loading UI indicator.
	 */
	public static void downloadAndOpenPdf(final Context context, final String pdfUrl
			, final LoadingState loadingState) {

		// Id of the enqueued PDF download, set once it is enqueued.
		final long[] enqueuedId = {-1};

		// Listener for when the downloads finishes.
		final BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(final Context receiverContext, Intent intent) {
				// -1 when the extra is absent.
				long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				if (downloadId != enqueuedId[0]) {
					return;
				}

				// Unregisters on the ACTION_DOWNLOAD_COMPLETE for the enqueued PDF, so it handles
				// exactly one broadcast.
				receiverContext.unregisterReceiver(this);

				try {
					DownloadManager.Query query = new DownloadManager.Query().setFilterById(
                            downloadId);
					// Uses the outer context for the service, while UI calls below use
					// receiverContext.
					DownloadManager downloadManager =
                            (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

					try (Cursor cur = downloadManager.query(query)) {
						// With no matching row, nothing is done, and the loading state is left as
						// it was.
						if (cur != null && cur.moveToFirst()) {
							int columnIndex = cur.getColumnIndex(DownloadManager.COLUMN_STATUS);
							int status = cur.getInt(columnIndex);
							// Check if the download was successful and launch the PDF viewer.
							if (status == DownloadManager.STATUS_SUCCESSFUL) {
								String fileUri = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
								// Other statuses and a null local URI fall through without hiding
								// the loading state.
								if (fileUri != null) {
									hideLoading(loadingState);
                                    // Open PDF for file URI.
                                    openPdf(receiverContext, Uri.parse(fileUri));
								}
							} else if (status == DownloadManager.STATUS_FAILED) {
								// Show a toast message letting the user know there was a failure.
								Toast.makeText(receiverContext,
										receiverContext.getString(R.string.unable_to_load_help_pop_up),
										Toast.LENGTH_LONG).show();
								hideLoading(loadingState);
							}
						}
					}
				} catch (Exception e) {
					Log.getGlobalLogger().w(LOG_TAG, "Failed to download PDF from URL " + pdfUrl);
					e.printStackTrace();
					// Any exception, including a null DownloadManager, ends up here and hides the
					// loading state.
					hideLoading(loadingState);
				}
			}
		};

		// Parse PDF file name from URL.
		String fileName = pdfUrl.substring(pdfUrl.lastIndexOf("/") + 1);
		// Keeps the text up to and including the first ".pdf"; "a/b/Manual.pdf?v=2" gives
		// "Manual.pdf". The match is case-sensitive. With no ".pdf", the name is kept whole.
		if (fileName.contains(".pdf")) {
			fileName = fileName.substring(0, fileName.indexOf(".pdf") + 4);
		}
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pdfUrl));
		request.allowScanningByMediaScanner();
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
		// The receiver is registered before enqueue, so a download that completes quickly is not
		// missed.
		final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

		// Register download receiver for download complete.
		ContextCompat.registerReceiver(context, receiver,
				new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                ContextCompat.RECEIVER_EXPORTED);
		// Download PDF
		enqueuedId[0] = downloadManager.enqueue(request);
	}

	/**
	 * Asks the user if the PDF should be downloaded and viewed through Google Drive's online reader.
	 * If the user aggrees, then this function opens the url in the user's web browser via the chosen PDF reader.
	 *
	 * @param pdfUrl PDF url to be viewed through Google Drive's online reader
	 * @param context Context Base context and parent window
	 */
	public static void askToOpenPdfThroughGoogleDrive(final Context context, final String pdfUrl) {
		// Using Google Drive's PDF viewer.
		new AlertDialog.Builder(context)
		.setTitle(R.string.pdf_show_online_dialog_title)
		.setMessage(R.string.pdf_show_online_dialog_question)
		.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			    // Only the positive button acts; the negative button just dismisses the dialog.
			    openPdfThroughGoogleDrive(context, pdfUrl);
			}
		}).setNegativeButton(R.string.no, null).show();
	}

	/**
	 * Opens a PDF at the given URL through Google Drive's PDF reader.
	 *
	 * @param context the context in which an Activity will begin
	 * @param pdfUrl URL of the PDF file to be shown
	 */
	public static void openPdfThroughGoogleDrive(Context context, String pdfUrl) {
	    Intent googleDriveIntent = new Intent(Intent.ACTION_VIEW);
        // Typed as text/html so a browser opens the viewer page rather than a PDF app.
        googleDriveIntent.setDataAndType(Uri.parse(GOOGLE_DRIVE_PDF_READER_PREFIX + pdfUrl), HTML_MIME_TYPE);
        context.startActivity(googleDriveIntent);
	}

	/**
	 * Opens a local PDF at the given URI.
	 *
	 * NOTE: Cannot be used to open a remote PDF file - only local files can be opened.
	 *
	 * @param context the context in which an Activity will begin
	 * @param uri URI of the PDF file to be opened
	 */
	public static void openPdf(Context context, Uri uri) {
		if (uri != null) {

			// Wrap URI.
	        if ("file".equals(uri.getScheme())) {
	            uri = FileProvider.getUriForFile(context, "com.ixvetix.home.prime.help.provider", new File(uri.getPath()));
	        }

	        Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, PDF_MIME_TYPE);
			// setFlags replaces all flags, so it must come before addFlags, or NEW_TASK would be
			// wiped.
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// Needed because callers may pass a non-Activity context, such as the receiver's.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Show a toast message letting the user know there was a failure.
                Toast.makeText(context, context.getString(R.string.unable_to_load_help_pop_up),
                        Toast.LENGTH_LONG).show();
            }
		}
	}

	/**
	 * Checks if this device supports viewing PDFs.
	 *
	 * @param context Base context
	 * @return TRUE if PDF are supported on this device.
	 */
	public static boolean isPdfSupported(Context context) {
		Intent testIntent = new Intent(Intent.ACTION_VIEW);
		testIntent.setType(PDF_MIME_TYPE);
		// Checks by type only, with no data, and is true if any installed app handles viewing
		// PDFs.
		return testIntent.resolveActivity(context.getPackageManager()) != null;
    }

    private static void hideLoading(final LoadingState loadingState) {
	    if (loadingState != null) {
            loadingState.showLoading(false);
        }
    }

	// Hide default constructor.
	private PdfUtils() {}
}
