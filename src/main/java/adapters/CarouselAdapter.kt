/*
 * Turns a list of models into square image faces for a RecyclerView that seems endless. Each
 * adapter position maps onto a model by modulo, so position 7 of a three-model list shows model 1.
 * selectItem stores the highlighted model and rebinds every face, which is how the old and new
 * selection swap opacity.
 */
package adapters

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageLoader
import com.sellania.androidapp.data.model.CarouselModel

/**
 * Faces of SearchActivity's infinite CarouselView: the models repeat without end, and the selected
 * one is shown at full opacity.
 */
class CarouselAdapter(private val models: List<CarouselModel>) :
    RecyclerView.Adapter<CarouselAdapter.FaceHolder>() {

    private var selected = 0

    fun selectItem(realIndex: Int) {
        selected = realIndex % models.size
        notifyDataSetChanged()
    }

    /**
     * An empty list reports no items, so binding and its modulo by the list size never run.
     */
    override fun getItemCount(): Int = if (models.isEmpty()) 0 else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaceHolder {
        val size = (parent.resources.displayMetrics.density * 96).toInt()
        val image = ImageView(parent.context)
        image.layoutParams = RecyclerView.LayoutParams(size, size)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return FaceHolder(image)
    }

    override fun onBindViewHolder(holder: FaceHolder, position: Int) {
        val index = position % models.size
        ImageLoader.loadUrl(holder.image, models[index].cover)
        holder.image.alpha = if (index == selected) 1f else 0.5f
    }

    class FaceHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
