set -e
T=target
res=""; pk=""
for d in $T/aar/*/; do
  [ -f $d/AndroidManifest.xml ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -d $d/res ] && res="$res -S $d/res"
  [ -f $d/R.txt ] && [ -s $d/R.txt ] && pk="$pk:$p"
done
find $T/aar -path "*/res/values*/*.xml" -exec sed -i "s#<id name=\(\"[^\"]*\"\)/>#<item type=\"id\" name=\1/>#g" {} +
find $T/aar -path "*/res/values*/*.xml" -exec sed -i "s#<attr name=\"android:lStar\"/>#<attr name=\"android_lStar\" format=\"float\"/>#g" {} +
find $T/aar -path "*/res/values*/*.xml" -exec sed -i "s#<attr format=\"[^\"]*\" name=\"android:#<attr name=\"android:#g" {} +
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $res -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages ${pk#:}:ru.pelranex.features.tasbih:ru.pelranex.features.prayer_time -F $T/app.ap_
