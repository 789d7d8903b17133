/*
 * Shows one travel-book post from its serialized argument and lists its comments from the server
 * under the entity type "travel-book-entry" and the post's id. onCreateView sets author, text and
 * image, then starts loading the comments; adding a comment posts it and then fetches the whole
 * list again, so the list shown is the server's. Both requests live in one CompositeDisposable
 * cleared in onDestroyView, so no result reaches a destroyed view. The comment field and send
 * button appear only when HelperUtilities reports a signed-in user.
 */
package com.dalbetec.android.sevenfriday.ui.newsfeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.CommentResponse
import com.dalbetec.android.sevenfriday.db.model.TravelBookEntry
import com.dalbetec.android.sevenfriday.db.rest.ApiService
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.adapters.CommentRecyclerAdapter
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * One travel-book post (argument "travelBookEntry") with its comments; a signed-in user adds one.
 */
class TravelPostDetailFragment : Fragment() {

    /**
     * Cleared, not disposed, in onDestroyView, so it accepts new requests if the view is created
     * again.
     */
    private val mCompositeDisposable = CompositeDisposable()
    private lateinit var viewHolder: ViewHolder
    private lateinit var entry: TravelBookEntry

    inner class ViewHolder(view: View) {
        val imageViewPost: ImageView = view.findViewById(R.id.imageViewPost)
        val textViewAccountName: TextView = view.findViewById(R.id.textViewAccountName)
        val textViewPostText: TextView = view.findViewById(R.id.textViewPostText)
        val recyclerViewComments: RecyclerView = view.findViewById(R.id.recyclerViewComments)
        val editTextComment: EditText = view.findViewById(R.id.editTextComment)
        val buttonSendComment: Button = view.findViewById(R.id.buttonSendComment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_travel_post_detail, container, false)
        viewHolder = ViewHolder(view)
        // Throws if the argument is missing or is not a TravelBookEntry.
        entry = requireArguments().getSerializable("travelBookEntry") as TravelBookEntry

        // The nickname wins; the account name shows only when the nickname is null.
        viewHolder.textViewAccountName.text = entry.accountNickName ?: entry.accountName
        viewHolder.textViewPostText.text = entry.text
        // url is a storage path; no image is loaded when it is null.
        entry.url?.let { Picasso.get().load("${ApiService.STORAGE_URL}$it").placeholder(R.drawable.progress_animation).into(viewHolder.imageViewPost) }

        viewHolder.recyclerViewComments.layoutManager = LinearLayoutManager(requireContext())
        // Starts empty; showComments fills it when the request returns.
        viewHolder.recyclerViewComments.adapter = CommentRecyclerAdapter(mutableListOf(), requireContext())
        viewHolder.buttonSendComment.visibility = if (HelperUtilities.checkIfLoggedIn()) View.VISIBLE else View.GONE
        // The field copies the button's visibility, so both show or hide together.
        viewHolder.editTextComment.visibility = viewHolder.buttonSendComment.visibility
        viewHolder.buttonSendComment.setOnClickListener { addComment() }

        loadComments()
        return view
    }

    private fun loadComments() {
        // Results move to the main thread before the adapter is touched; a failure shows a toast
        // and leaves the list as it was.
        mCompositeDisposable.add(
            NetworkManager.getInstance().getComments(HelperUtilities.getAuthToken(requireContext()), ENTITY, entry.id.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showComments(it) }, { handleError(it) })
        )
    }

    /**
     * A null comment list is shown as empty.
     */
    private fun showComments(response: CommentResponse) {
        (viewHolder.recyclerViewComments.adapter as CommentRecyclerAdapter).update(response.comments ?: listOf())
    }

    private fun addComment() {
        val text = viewHolder.editTextComment.text.toString().trim()
        // Blank or whitespace-only text sends nothing.
        if (text.isEmpty()) return
        // flatMap fetches the list only after the add succeeds; if either call fails the field
        // keeps its text and handleError shows the toast.
        mCompositeDisposable.add(
            NetworkManager.getInstance().addComment(HelperUtilities.getAuthToken(requireContext()), ENTITY, entry.id.toString(), text)
                .flatMap { NetworkManager.getInstance().getComments(HelperUtilities.getAuthToken(requireContext()), ENTITY, entry.id.toString()) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The field is cleared only once the refreshed list has arrived.
                    viewHolder.editTextComment.text.clear()
                    showComments(it)
                }, { handleError(it) })
        )
    }

    /**
     * Every failure shows the same generic toast; details go only to the stack trace.
     */
    private fun handleError(throwable: Throwable) {
        throwable.printStackTrace()
        Toast.makeText(requireContext(), R.string.unknown_error_occurred_try_again_later, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        mCompositeDisposable.clear()
        super.onDestroyView()
    }

    companion object {
        /**
         * Entity type sent with every comment request on this screen.
         */
        private const val ENTITY = "travel-book-entry"
    }
}
